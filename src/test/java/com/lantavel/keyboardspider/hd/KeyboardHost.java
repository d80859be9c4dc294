package com.lantavel.keyboardspider.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.lantavel.keyboardspider.hd.custom.MyKeyBoard;
import com.lantavel.keyboardspider.hd.custom.MyKeyboardView;
import com.lantavel.keyboardspider.hd.service.SoftKeyboard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the system's part for the keyboard: binds SoftKeyboard to a text field as Android does,
 * touches its keys, and hands it the intents that the screens start.
 */
class KeyboardHost {
    final Context app = RuntimeEnvironment.getApplication();
    final EditText field = new EditText(app);
    final SoftKeyboard ime = Robolectric.setupService(SoftKeyboard.class);
    final View input = ime.onCreateInputView();
    final MyKeyboardView view = (MyKeyboardView) input.findViewById(R.id.keyboard_view);

    KeyboardHost(int inputType, int imeOptions) {
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        // The input view goes into a window, as the system shows it.
        Robolectric.setupActivity(Activity.class).setContentView(input);
        shadowOf(Looper.getMainLooper()).idle();
    }

    MyKeyBoard keyboard() {
        return (MyKeyBoard) view.getKeyboard();
    }

    Keyboard.Key key(int code) {
        for (Keyboard.Key key : keyboard().getKeys())
            if (key.codes[0] == code)
                return key;
        throw new AssertionError("no key " + code);
    }

    void touch(int action, int code) {
        Keyboard.Key key = key(code);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                view.getPaddingLeft() + key.x + key.width / 2f, view.getPaddingTop() + key.y + key.height / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(int... codes) {
        for (int code : codes) {
            touch(MotionEvent.ACTION_DOWN, code);
            touch(MotionEvent.ACTION_UP, code);
        }
    }

    void longPress(int code) {
        touch(MotionEvent.ACTION_DOWN, code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, code);
    }

    String text() {
        return field.getText().toString();
    }

    /** Hands the keyboard the last service intent that the app started, as Android does. */
    void deliverStartedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ime.onStartCommand(intent, 0, 1);
    }

    /** The colour drawn at the middle of the top-left corner area of the key. */
    int colourOfKey(int code) {
        Bitmap bitmap = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        input.draw(new Canvas(bitmap));
        Keyboard.Key key = key(code);
        return bitmap.getPixel(view.getLeft() + view.getPaddingLeft() + key.x + 3, view.getTop() + view.getPaddingTop() + key.y + 3);
    }
}

package com.lantavel.keyboardspider.hd;

import android.app.Activity;
import android.app.Application;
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
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the system's part for the keyboard: binds SoftKeyboard to a text field as Android does,
 * touches its keys, and hands it the intents that the screens start.
 */
class KeyboardHost {
    final Application app = RuntimeEnvironment.getApplication();
    final EditText field = new EditText(app);
    final SoftKeyboard ime;
    final View input;
    final MyKeyboardView view;

    KeyboardHost(int inputType, int imeOptions) {
        // The app's start prepares the chosen theme's folder that the keyboard reads.
        Robolectric.setupActivity(MainActivity.class);
        ime = Robolectric.setupService(SoftKeyboard.class);
        input = ime.onCreateInputView();
        view = input.findViewById(R.id.keyboard_view);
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

    /** Runs the main thread until the condition holds, while background work goes on. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean())
            throw new AssertionError("timed out");
    }

    String text() {
        return field.getText().toString();
    }

    /** Hands the keyboard the intents that the app started for it, as Android does. */
    void deliverStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null)
            if (intent.getComponent().getClassName().equals(SoftKeyboard.class.getName()))
                ime.onStartCommand(intent, 0, 1);
    }

    /** The colour drawn near the top-left corner of the key, inside its background. */
    int colourOfKey(int code) {
        Bitmap bitmap = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        input.draw(new Canvas(bitmap));
        Keyboard.Key key = key(code);
        return bitmap.getPixel(view.getLeft() + view.getPaddingLeft() + key.x + key.width / 6, view.getTop() + view.getPaddingTop() + key.y + key.height / 6);
    }
}

/*
 * Input method service that types into the focused field and draws itself from the stored theme.
 * onCreate reads the stored settings and builds the qwerty and symbols keyboards.
 * onCreateInputView inflates the key grid, preview bubble and emoji pager, then applies the theme.
 * onStartInput fits the enter key to each new field, and the key callbacks commit text through the
 * current InputConnection. The callbacks share curKeyboard, the longPressed flag passed from
 * onLong to onKey, and the preview shown by onPress and hidden by onUp or onMove. keyboardView,
 * inputView and tvPreview stay null until onCreateInputView runs.
 */
package com.lantavel.keyboardspider.hd.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantavel.keyboardspider.hd.R;
import com.lantavel.keyboardspider.hd.adapter.AdapterViewPager;
import com.lantavel.keyboardspider.hd.adapter.EmojiResult;
import com.lantavel.keyboardspider.hd.custom.MyKeyBoard;
import com.lantavel.keyboardspider.hd.custom.MyKeyboardView;
import com.lantavel.keyboardspider.hd.theme.ThemeKeyBoard;
import com.lantavel.keyboardspider.hd.until.MyConst;
import com.lantavel.keyboardspider.hd.until.OtherUntil;
import com.lantavel.keyboardspider.hd.until.ShareUntil;

import java.io.FileReader;
import java.io.IOException;

/**
 * The keyboard: types into the focused field, draws itself with the chosen theme and follows the
 * settings screens, which reach it through onStartCommand.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener,
        MyKeyboardView.KeyResult, EmojiResult {
    private MyKeyboardView keyboardView;
    /**
     * curKeyboard is always one of the two layouts; both are kept so a mode change swaps without
     * rebuilding, and both carry the current field's enter key.
     */
    private MyKeyBoard qwertyKeyboard, symbolsKeyboard, curKeyboard;
    private View inputView, emojiView;
    private TextView tvPreview;
    private ShareUntil shareUntil;
    private MediaPlayer mediaPlayer;
    /**
     * enaPreview and enaEffect are cached copies of stored settings, refreshed only in onCreate
     * and onStartCommand. longPressed is set by onLong, consumed by onKey and cleared by onDown.
     */
    private boolean enaPreview, enaEffect, longPressed;

    @Override
    public void onCreate() {
        super.onCreate();
        shareUntil = new ShareUntil(this);
        enaPreview = shareUntil.isEnaPreview();
        enaEffect = shareUntil.isEnaEffeft();
        // mediaPlayer is still null here, so loadSound skips the release.
        loadSound();
        qwertyKeyboard = new MyKeyBoard(this, R.xml.qwerty);
        symbolsKeyboard = new MyKeyBoard(this, R.xml.symbols);
        curKeyboard = qwertyKeyboard;
    }

    @Override
    public View onCreateInputView() {
        inputView = getLayoutInflater().inflate(R.layout.input, null);
        keyboardView = inputView.findViewById(R.id.keyboard_view);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setKeyResult(this);
        // Uses curKeyboard rather than the qwerty layout, so a recreated input view keeps the
        // layout last chosen.
        keyboardView.setKeyboard(curKeyboard);
        tvPreview = inputView.findViewById(R.id.tv_preview);
        emojiView = inputView.findViewById(R.id.ll_emoji);
        ((ViewPager) inputView.findViewById(R.id.vp_emoji)).setAdapter(new AdapterViewPager(this, this));
        inputView.findViewById(R.id.bt_abc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmoji(false);
            }
        });
        // Runs last because loadTheme uses keyboardView, inputView and tvPreview, all set above.
        loadTheme();
        return inputView;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // Both layouts get the field's options so the enter key stays right after a mode change.
        // This can run before any input view exists, hence the null check below.
        qwertyKeyboard.setImeOptions(attribute.imeOptions);
        symbolsKeyboard.setImeOptions(attribute.imeOptions);
        if (keyboardView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboardView.setSubtypeOnSpaceKey(imm.getCurrentInputMethodSubtype());
        }
    }

    @Override
    protected void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        if (keyboardView != null)
            keyboardView.setSubtypeOnSpaceKey(subtype);
    }

    /**
     * Applies what the settings screens changed while the keyboard runs.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent matches no action and is passed on unchanged.
        String action = intent == null ? null : intent.getAction();
        if (MyConst.UPDATE_THEME.equals(action)) {
            // Without an input view the theme is skipped; onCreateInputView loads it when the view
            // is made.
            if (inputView != null)
                loadTheme();
        } else if (MyConst.SOUND_CHANGE.equals(action)) {
            loadSound();
        } else if (MyConst.ENA_PREVIEW.equals(action)) {
            enaPreview = shareUntil.isEnaPreview();
        } else if (MyConst.ENA_EFFECT.equals(action)) {
            enaEffect = shareUntil.isEnaEffeft();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reads the stored theme's folder: its theme file, key images, font, keyboard background and
     * preview colours.
     */
    private void loadTheme() {
        // The folder is external storage plus /Android/data/<package>/.theme/<stored theme name>/,
        // and every file the theme names is resolved inside it.
        String path = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/.theme/" + shareUntil.getNameTheme() + "/";
        ThemeKeyBoard theme;
        try {
            FileReader reader = new FileReader(path + OtherUntil.FILE_THEME);
            theme = new Gson().fromJson(reader, ThemeKeyBoard.class);
            reader.close();
        } catch (IOException e) {
            // A missing or unreadable theme file leaves the current look as it was.
            e.printStackTrace();
            return;
        }
        keyboardView.setTheme(path, theme);
        inputView.setBackground(imageOrColor(path + theme.bg_keyboard, theme.bg_keyboard_color));
        tvPreview.setBackground(imageOrColor(path + theme.bg_preview, theme.bg_preview_color));
        tvPreview.setTextColor(Color.parseColor(theme.color_preview));
    }

    /**
     * The image file when it decodes, else the colour.
     */
    private Drawable imageOrColor(String file, String color) {
        // decodeFile returns null for a missing or undecodable file, which selects the colour
        // instead.
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        if (bitmap != null)
            return new BitmapDrawable(getResources(), bitmap);
        return new ColorDrawable(Color.parseColor(color));
    }

    /**
     * The chosen raw sound, or none for the system key click (-1).
     */
    private void loadSound() {
        // The old player is released before it is replaced, so it does not keep holding its
        // resources.
        if (mediaPlayer != null)
            mediaPlayer.release();
        int idSound = shareUntil.getSound();
        // MediaPlayer.create returns null when it fails, which onPress treats like -1 by playing
        // the system click.
        mediaPlayer = idSound == -1 ? null : MediaPlayer.create(this, idSound);
    }

    private void showEmoji(boolean show) {
        // The emoji panel and the key grid swap places, so exactly one of them is visible.
        emojiView.setVisibility(show ? View.VISIBLE : View.GONE);
        keyboardView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEmojiClick(int codePoint) {
        // toChars gives a surrogate pair for code points above U+FFFF, and the cursor moves after
        // the inserted emoji.
        getCurrentInputConnection().commitText(new String(Character.toChars(codePoint)), 1);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // ic is null when no field is bound; the flag is cleared in either case so it cannot
        // affect a later key.
        InputConnection ic = getCurrentInputConnection();
        // A long press on q..p has typed its digit already, so the key's own letter is dropped.
        if (longPressed || ic == null) {
            longPressed = false;
            return;
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_SHIFT:
                // Shift toggles and stays on until pressed again; typing a letter does not clear
                // it.
                keyboardView.setShifted(!keyboardView.isShifted());
                break;
            case Keyboard.KEYCODE_MODE_CHANGE:
                curKeyboard = curKeyboard == qwertyKeyboard ? symbolsKeyboard : qwertyKeyboard;
                keyboardView.setKeyboard(curKeyboard);
                break;
            case Keyboard.KEYCODE_DELETE:
                ic.deleteSurroundingText(1, 0);
                break;
            case MyKeyboardView.KEYCODE_EMOJI:
                showEmoji(true);
                break;
            case 10:
                // Status 1 and 2 mean the field names an action (go, next, send, done, search).
                if (curKeyboard.getStatusKeyEnter() != 0)
                    ic.performEditorAction(getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_MASK_ACTION);
                else
                    ic.commitText("\n", 1);
                break;
            default:
                // The code is cast to a char, so shift turns 'a' into "A" and leaves digits and
                // symbols as they are.
                String text = String.valueOf((char) primaryCode);
                ic.commitText(keyboardView.isShifted() ? text.toUpperCase() : text, 1);
                break;
        }
    }

    @Override
    public void onPress(int primaryCode) {
        // A chosen raw sound restarts from its beginning on every press; with none, the system key
        // click plays at volume 0.8.
        if (shareUntil.isEnableSound()) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            } else {
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audio.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.8f);
            }
        }
        if (enaEffect)
            keyboardView.onPress(primaryCode);
        if (enaPreview) {
            // The preview copies the first key with the pressed code that has a label, so a key
            // drawn only with an icon shows no bubble.
            for (Keyboard.Key key : curKeyboard.getKeys()) {
                if (key.codes[0] == primaryCode && key.label != null) {
                    tvPreview.setText(keyboardView.isShifted() ? key.label.toString().toUpperCase() : key.label);
                    // The bubble takes the key's size and its x position.
                    tvPreview.setLayoutParams(new FrameLayout.LayoutParams(key.width, key.height));
                    tvPreview.setTranslationX(key.x);
                    // One key above the pressed one; on the top row it covers the key itself.
                    tvPreview.setTranslationY(Math.max(0, key.y - key.height));
                    tvPreview.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public void onLong(Keyboard.Key key) {
        // q..p carry the digits 0..9 that MyKeyboardView draws on them.
        int digit = "qwertyuiop".indexOf(key.codes[0]);
        // indexOf compares the key code as a character: 'w' gives 1 and commits "1", while 'a'
        // gives -1 and nothing happens.
        if (digit >= 0 && getCurrentInputConnection() != null) {
            getCurrentInputConnection().commitText(String.valueOf(digit), 1);
            // onKey then sees the flag and drops the key's own letter.
            longPressed = true;
        }
    }

    @Override
    public void onDown() {
        // Each new touch starts with the flag cleared, so only the key that was long-pressed loses
        // its letter.
        longPressed = false;
    }

    @Override
    public void onUp() {
        // Lifting or sliding the finger hides the preview shown by onPress.
        tvPreview.setVisibility(View.GONE);
    }

    @Override
    public void onMove() {
        tvPreview.setVisibility(View.GONE);
    }

    /**
     * This and the following callbacks are required by OnKeyboardActionListener and do nothing
     * here.
     */
    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}

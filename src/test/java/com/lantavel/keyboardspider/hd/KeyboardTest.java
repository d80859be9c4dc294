/*
 * Tests SoftKeyboard through KeyboardHost with native graphics, so drawn pixels can be read. They
 * cover typing with shift, symbols, delete, enter and a long press; the enter key's status and
 * label for different imeOptions; and the theme colours, the pressed key and the preview bubble.
 */
package com.lantavel.keyboardspider.hd;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardTest {
    /**
     * A multi-line text field; with IME_NULL the enter key has status 0 and types a new line.
     */
    static final int TEXT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    @Test
    public void typesIntoTheField() {
        KeyboardHost host = new KeyboardHost(TEXT, EditorInfo.IME_NULL);
        assertEquals(0, host.keyboard().getStatusKeyEnter());
        // "hi" is typed, shift goes on so 'a' gives "A", and shift goes off before the space.
        // Next, '1' and '?' are typed on the symbols layout, delete back on qwerty removes '?',
        // enter adds a new line, and the long press on 'w' adds "1".
        host.type('h', 'i', Keyboard.KEYCODE_SHIFT, 'a', Keyboard.KEYCODE_SHIFT, ' ');
        host.type(Keyboard.KEYCODE_MODE_CHANGE);
        host.type('1', '?', Keyboard.KEYCODE_MODE_CHANGE, Keyboard.KEYCODE_DELETE, 10);
        host.longPress('w');
        assertEquals("hiA 1\n1", host.text());
    }

    @Test
    public void enterFollowsTheFieldsAction() {
        final List<Integer> actions = new ArrayList<>();
        KeyboardHost search = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        search.field.setOnEditorActionListener((v, action, event) -> actions.add(action));
        assertEquals(2, search.keyboard().getStatusKeyEnter());
        // Search shows the icon, so the enter key carries no label.
        assertNull(search.key(10).label);
        // Enter performs the search action instead of typing, so the text stays "a".
        search.type('a', 10);
        assertEquals("a", search.text());
        assertEquals(EditorInfo.IME_ACTION_SEARCH, (int) actions.get(0));

        KeyboardHost send = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        assertEquals(1, send.keyboard().getStatusKeyEnter());
        assertEquals("SEND", send.key(10).label);
        // A field that asks enter for no action gets a new line.
        KeyboardHost multi = new KeyboardHost(TEXT, EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        // The no-enter-action flag forces the action to none in setImeOptions, which gives status
        // 0.
        assertEquals(0, multi.keyboard().getStatusKeyEnter());
    }

    @Test
    public void drawsWithTheThemeAndShowsPressedKeyAndPreview() {
        KeyboardHost host = new KeyboardHost(TEXT, EditorInfo.IME_NULL);
        // The background image and expected colours come from the default theme that MainActivity
        // places in the theme folder.
        assertTrue(host.input.getBackground() instanceof BitmapDrawable);
        assertEquals(Color.parseColor("#424242"), host.colourOfKey('g'));
        assertEquals(Color.parseColor("#303030"), host.colourOfKey(Keyboard.KEYCODE_SHIFT));

        // A down touch alone shows the pressed colour and the preview; the up touch hides the
        // preview and restores the key colour.
        host.touch(MotionEvent.ACTION_DOWN, 'g');
        assertEquals(Color.parseColor("#757575"), host.colourOfKey('g'));
        View preview = host.input.findViewById(R.id.tv_preview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals("g", ((TextView) preview).getText().toString());
        host.touch(MotionEvent.ACTION_UP, 'g');
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(Color.parseColor("#424242"), host.colourOfKey('g'));
    }
}

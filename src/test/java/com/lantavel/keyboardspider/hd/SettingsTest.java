/*
 * Drives the sound and layout settings screens under Robolectric and checks two things: that each
 * change is stored through ShareUntil, and that it reaches a keyboard hosted by KeyboardHost. The
 * sound test records each MediaPlayer shadow as it is created, so the newest one can be taken as
 * the keyboard's key sound. The layout test toggles key preview and touch effect, then checks the
 * preview's visibility and the key colour. After every settings change the tests call
 * deliverStartedServices before they look at the keyboard.
 */
package com.lantavel.keyboardspider.hd;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.GridView;

import com.lantavel.keyboardspider.hd.item.ItemSound;
import com.lantavel.keyboardspider.hd.until.ShareUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * Used only to read back what the screens store in the app's preferences.
     */
    private final ShareUntil shareUntil = new ShareUntil(RuntimeEnvironment.getApplication());

    @Test
    public void soundScreenSwitchesChoosesAndTheKeyboardPlaysIt() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source reports a 100 ms duration and no preparation delay, so players can be
        // prepared and started without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Shadows are appended in creation order, so the last entry belongs to the player created
        // most recently.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        KeyboardHost keyboard = new KeyboardHost(KeyboardTest.TEXT, EditorInfo.IME_NULL);
        ActivitySound activity = Robolectric.setupActivity(ActivitySound.class);
        GridView grid = activity.findViewById(R.id.gv_sound);
        assertEquals(40, grid.getCount());
        assertTrue(((ItemSound) grid.getItemAtPosition(0)).isChoose());

        // Position 5 is expected to map to R.raw.bubble_1, to move the chosen mark from position
        // 0, and to start a preview player.
        grid.performItemClick(null, 5, 5);
        assertEquals(R.raw.bubble_1, shareUntil.getSound());
        assertTrue(((ItemSound) grid.getItemAtPosition(5)).isChoose());
        assertFalse(((ItemSound) grid.getItemAtPosition(0)).isChoose());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        // Delivering the started services here lets the keyboard create its own player, which
        // becomes the newest entry in players.
        keyboard.deliverStartedServices();
        ShadowMediaPlayer keySound = players.get(players.size() - 1);
        assertEquals(R.raw.bubble_1, keySound.getSourceResId());

        CheckBox enable = activity.findViewById(R.id.im_enable_sound);
        enable.performClick();
        assertFalse(enable.isChecked());
        // With sound off, a typed key is expected to leave the key player PREPARED rather than
        // STARTED.
        keyboard.type('a');
        assertEquals(ShadowMediaPlayer.State.PREPARED, keySound.getState());
        // Tapping the surrounding row, not just the checkbox, is expected to toggle sound back on.
        activity.findViewById(R.id.ll_ena_sound).performClick();
        assertTrue(enable.isChecked());
        keyboard.type('a');
        assertEquals(ShadowMediaPlayer.State.STARTED, keySound.getState());

        // Default tells the keyboard too, which drops the file sound for the system click.
        grid.performItemClick(null, 0, 0);
        keyboard.deliverStartedServices();
        // END is the state of a released player, so the keyboard's bubble player has been let go
        // after Default was chosen.
        assertEquals(ShadowMediaPlayer.State.END, keySound.getState());

        // A stored id that no item has any more still gives way to the user's next choice.
        shareUntil.putSound(1);
        // A new activity is set up so that its grid is built from the stored id 1 rather than from
        // the earlier choice.
        grid = (GridView) Robolectric.setupActivity(ActivitySound.class).findViewById(R.id.gv_sound);
        grid.performItemClick(null, 5, 5);
        assertEquals(R.raw.bubble_1, shareUntil.getSound());
        assertTrue(((ItemSound) grid.getItemAtPosition(5)).isChoose());
    }

    @Test
    public void layoutScreenSwitchesPreviewAndEffectOfTheKeyboard() {
        KeyboardHost keyboard = new KeyboardHost(KeyboardTest.TEXT, EditorInfo.IME_NULL);
        ActivityLayout activity = Robolectric.setupActivity(ActivityLayout.class);
        CheckBox preview = activity.findViewById(R.id.im_enable_preview);
        assertTrue(preview.isChecked());
        // The preview is switched through its row and the effect through its checkbox, and both
        // are then expected off in storage.
        activity.findViewById(R.id.ll_ena_preview).performClick();
        activity.findViewById(R.id.im_enable_effect).performClick();
        assertFalse(preview.isChecked());
        assertFalse(shareUntil.isEnaPreview());
        assertFalse(shareUntil.isEnaEffeft());
        keyboard.deliverStartedServices();

        keyboard.touch(MotionEvent.ACTION_DOWN, 'g');
        assertEquals(View.GONE, keyboard.input.findViewById(R.id.tv_preview).getVisibility());
        // With the effect off, a held 'g' key is expected to show #424242.
        assertEquals(Color.parseColor("#424242"), keyboard.colourOfKey('g'));
        keyboard.touch(MotionEvent.ACTION_UP, 'g');

        preview.performClick();
        assertTrue(preview.isChecked());
        // Redelivered so the next press is checked against the newly stored preview setting.
        keyboard.deliverStartedServices();
        keyboard.touch(MotionEvent.ACTION_DOWN, 'g');
        assertEquals(View.VISIBLE, keyboard.input.findViewById(R.id.tv_preview).getVisibility());
    }
}

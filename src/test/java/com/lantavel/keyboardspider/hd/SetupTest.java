/*
 * Walks MainActivity's first-run flow through three input-method states: not enabled, enabled but
 * not default, and enabled and default. The helpers fake these states through the shadow
 * InputMethodManager and the secure DEFAULT_INPUT_METHOD setting. Each test then checks the button
 * label, the service or activity started, and the links from the home screen. enable() runs before
 * setupActivity because the label is read right after setup.
 */
package com.lantavel.keyboardspider.hd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lantavel.keyboardspider.hd.service.SoftKeyboard;
import com.lantavel.keyboardspider.hd.system.service.ServiceLove;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void enable() {
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Lists this app's SoftKeyboard as the only enabled input method, with a null settings
        // activity.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), SoftKeyboard.class.getName(), "Keyboard", null)));
    }

    private void makeDefault() {
        // The stored value is the package name plus a class name that starts with ".", a form
        // MainActivity is expected to take as this keyboard being the default.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/.service.SoftKeyboard");
    }

    private static String started(Activity activity) {
        // Takes the next started activity from the shadow's queue, so each call checks a later
        // start than the call before.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void notEnabledShowsEnableWhosePrivacyDialogOpensSettings() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("ENABLE", ((TextView) activity.findViewById(R.id.tv_enable)).getText().toString());
        // Setting up MainActivity is expected to have written the default theme's theme.json to
        // external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + app.getPackageName() + "/.theme/theme_default/theme.json").isFile());
        assertEquals(ServiceLove.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.ll_enable).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The privacy dialog's negative button is the one expected to lead to the input method
        // settings.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the click posted before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void enabledShowsSetThenPollingOpensHomeOnceDefault() {
        enable();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("SET", ((TextView) activity.findViewById(R.id.tv_enable)).getText().toString());

        activity.findViewById(R.id.ll_enable).performClick();
        // The keyboard is made default only after the click, so the home screen can only come from
        // checks that the click set going.
        makeDefault();
        // Advancing the main looper clock by 200 ms runs delayed work, which is expected to notice
        // the new default by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ActivityControl.class.getName(), started(activity));
        // isFinishing shows that MainActivity closed itself after opening the home screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void enabledAndDefaultOpensHomeWhoseRowsOpenTheScreens() {
        enable();
        makeDefault();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With both states set, setup alone opens ActivityControl and no click is needed.
        assertEquals(ActivityControl.class.getName(), started(activity));
        assertTrue(activity.isFinishing());

        // Robolectric records started activities without launching them, so the home screen is set
        // up on its own here.
        ActivityControl home = Robolectric.setupActivity(ActivityControl.class);
        home.findViewById(R.id.tv_theme).performClick();
        assertEquals(ActivityTheme.class.getName(), started(home));
        home.findViewById(R.id.tv_sound).performClick();
        assertEquals(ActivitySound.class.getName(), started(home));
        home.findViewById(R.id.tv_layout).performClick();
        assertEquals(ActivityLayout.class.getName(), started(home));
    }
}

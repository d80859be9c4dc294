/*
 * Runs the whole app under Robolectric the way the launcher would, and prints what each screen
 * shows. It starts a local theme HTTP server, stores its address under theme_server, and opens the
 * launcher screen. It then registers SoftKeyboard as the enabled and default keyboard, launches
 * again and follows each next started activity to the home screen and the theme list. open drives
 * every screen through its lifecycle and uses texts to gather the visible labels. Once the theme
 * grid fills, the server stops and KeyboardHost types into a field.
 */
package com.lantavel.keyboardspider.hd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.TextView;

import com.lantavel.keyboardspider.hd.item.ItemTheme;
import com.lantavel.keyboardspider.hd.service.SoftKeyboard;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app started as Android starts it, printing what each screen says; the theme list comes
 * from the stand-in theme server. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves the intent's component class by name, requires it to be an Activity, and runs it
     * through create, start and resume. A screen that finished during setup is reported as opening
     * the next one, and its texts are not printed. The activity is returned so the caller can read
     * what it started next.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        StringBuilder says = new StringBuilder();
        texts(activity.getWindow().getDecorView(), says);
        System.out.println(screen.getSimpleName() + (activity.isFinishing() ? " opens the next screen and finishes" : " says:" + says));
        return activity;
    }

    /**
     * Depth-first walk that appends, in layout order, only the TextViews currently shown; buttons
     * are included because they extend TextView.
     */
    private static void texts(View view, StringBuilder says) {
        if (view instanceof TextView && view.isShown())
            says.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), says);
    }

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = themeserver.ThemeServer.start(0, new File("stubs/server/themes"));
        // commit writes synchronously, so the address is stored before any screen is opened.
        app.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit().putString("theme_server",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/document/export?format=txt").commit();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher);

        System.out.println("(the user enables the keyboard and makes it the default in the system settings)");
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), SoftKeyboard.class.getName(), "Keyboard", null)));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/.service.SoftKeyboard");
        // This second launch finds the keyboard set up, and each later open relies on the previous
        // screen having started another.
        Activity main = open(launcher);
        Activity home = open(shadowOf(main).getNextStartedActivity());
        home.findViewById(R.id.tv_theme).performClick();
        Activity themes = open(shadowOf(home).getNextStartedActivity());
        final GridView grid = themes.findViewById(R.id.gv_theme);
        // The theme list fills off the main thread; waitUntil idles the main looper every 25 ms
        // and gives up after 200 rounds, about 5 seconds.
        KeyboardHost.waitUntil(() -> grid.getCount() > 1);
        for (int i = 0; i < grid.getCount(); i++) {
            ItemTheme theme = (ItemTheme) grid.getItemAtPosition(i);
            System.out.println("theme " + theme.name + (theme.choose ? " (chosen)" : "") + (theme.download ? " (free)" : ""));
        }
        server.stop(0);

        KeyboardHost keyboard = new KeyboardHost(KeyboardTest.TEXT, EditorInfo.IME_NULL);
        keyboard.type('h', 'e', 'l', 'l', 'o', ' ');
        // onLong maps 'w' to its index 1 in qwertyuiop and drops the letter, so the field ends as
        // "hello 1".
        keyboard.longPress('w');
        System.out.println("The keyboard typed into a text field: \"" + keyboard.text() + "\"");
    }
}

/*
 * Checks ActivityTheme against a local ThemeServer that serves the theme folders in
 * stubs/server/themes. The theme list combines installed themes with online ones. A first tap
 * downloads a theme and a second tap chooses it, after which the keyboard shows that theme's
 * colours. The list address is written to the "PREFERENCES" file under "theme_server" before the
 * activity is set up. Each check waits until the DialogLoad closes, because the list and the
 * downloads finish asynchronously.
 */
package com.lantavel.keyboardspider.hd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.download.dowloadcomple.DialogLoad;
import com.lantavel.keyboardspider.hd.item.ItemTheme;
import com.lantavel.keyboardspider.hd.until.ShareUntil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String address;

    @Before
    public void startThemeServer() throws Exception {
        // Port 0 gives a free port; address keeps its trailing slash so paths can be appended
        // directly.
        server = themeserver.ThemeServer.start(0, new File("stubs/server/themes"));
        address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Setting up MainActivity first is expected to install theme_default, the installed theme
        // that every list here contains.
        Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void stopThemeServer() {
        server.stop(0);
    }

    private void setThemeList(String link) {
        // commit() writes synchronously, so the activity set up next reads the new link.
        app.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit().putString("theme_server", link).commit();
    }

    /** The listed themes in name order, the chosen one marked * and the free ones (free). */
    private static String names(ListAdapter themes) {
        // A TreeSet sorts by name, which makes the result independent of adapter order; identical
        // strings would collapse into one.
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < themes.getCount(); i++) {
            ItemTheme item = (ItemTheme) themes.getItem(i);
            // For example, an ocean item that is not yet downloaded gives "ocean(free)", and the
            // chosen default gives "theme_default*".
            names.add(item.name + (item.choose ? "*" : "") + (item.download ? "(free)" : ""));
        }
        return String.join(" ", names);
    }

    private static void tap(GridView grid, String name) {
        // Clicks every item with a matching name, not only the first.
        for (int i = 0; i < grid.getCount(); i++)
            if (((ItemTheme) grid.getItemAtPosition(i)).name.equals(name))
                grid.performItemClick(null, i, i);
    }

    @Test
    public void listsInstalledAndOnlineThemesDownloadsAndChoosesOne() throws Exception {
        // ThemeServer matches on the path alone, so the "?format=txt" query has no effect there.
        setThemeList(address + "document/export?format=txt");
        KeyboardHost keyboard = new KeyboardHost(KeyboardTest.TEXT, EditorInfo.IME_NULL);
        ActivityTheme activity = Robolectric.setupActivity(ActivityTheme.class);
        final GridView grid = activity.findViewById(R.id.gv_theme);
        // The loading dialog is expected to be showing as soon as setup returns, before the list
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoad);
        KeyboardHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("ocean(free) rose(free) theme_default*", names(grid.getAdapter()));

        // A first tap on a theme that is not downloaded starts its download; afterwards ocean
        // loses "(free)" while theme_default stays chosen.
        tap(grid, "ocean");
        KeyboardHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("ocean rose(free) theme_default*", names(grid.getAdapter()));

        // A second tap on the now-installed theme chooses it and stores its name.
        tap(grid, "ocean");
        assertEquals("ocean* rose(free) theme_default", names(grid.getAdapter()));
        assertEquals("ocean", new ShareUntil(app).getNameTheme());
        keyboard.deliverStartedServices();
        assertEquals(Color.parseColor("#1976D2"), keyboard.colourOfKey('g'));
        // The cast expects the input view's background to be a ColorDrawable holding #0D47A1.
        assertEquals(Color.parseColor("#0D47A1"), ((ColorDrawable) keyboard.input.getBackground()).getColor());
    }

    @Test
    public void failedOrEmptyListLeavesInstalledThemesAlone() throws Exception {
        // A zero-byte file at the root of storage; the server is restarted on that folder so that
        // /empty serves those zero bytes.
        File empty = new File(Environment.getExternalStorageDirectory(), "empty");
        Files.write(empty.toPath(), new byte[0]);
        server.stop(0);
        server = themeserver.ThemeServer.start(0, empty.getParentFile());
        // address still holds the stopped server's port, so the first list fails to fetch, while
        // the second returns an empty body.
        String[] lists = {address + "document/export", "http://127.0.0.1:" + server.getAddress().getPort() + "/empty"};
        for (String list : lists) {
            setThemeList(list);
            ActivityTheme activity = Robolectric.setupActivity(ActivityTheme.class);
            KeyboardHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // In both cases only the installed default is listed, and it is still chosen.
            assertEquals("theme_default*", names(((GridView) activity.findViewById(R.id.gv_theme)).getAdapter()));
        }
    }
}

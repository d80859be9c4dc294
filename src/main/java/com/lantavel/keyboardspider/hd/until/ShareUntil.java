/*
 * Wraps a single private SharedPreferences file named PREFERENCES that stores keyboard settings:
 * sound on or off and its id, key preview, effect, the chosen theme name, a theme-change counter
 * and the theme server address. Each setter writes through apply(), which updates memory at once
 * and saves to disk in the background. Each getter supplies its own default when the key has never
 * been written, so a fresh install reads sound, preview and effect as enabled.
 */
package com.lantavel.keyboardspider.hd.until;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUntil {
    private SharedPreferences preferences;

    public ShareUntil(Context context) {
        this.preferences = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
    }

    public void putEnableSound(boolean isEnableSound) {
        preferences.edit().putBoolean("enable_sound", isEnableSound).apply();
    }

    public boolean isEnableSound() {
        return preferences.getBoolean("enable_sound", true);
    }

    public void putSound(int idSound) {
        preferences.edit().putInt("sound", idSound).apply();
    }

    /**
     * Returns -1 when no sound id has ever been stored, so callers must handle that value.
     */
    public int getSound() {
        return preferences.getInt("sound", -1);
    }

    /**
     * The key string here must stay equal to MyConst.ENA_PREVIEW, and the effect key below must
     * stay equal to MyConst.ENA_EFFECT.
     */
    public void putEnaPreView(boolean isEnaPreview) {
        preferences.edit().putBoolean("ena_preview", isEnaPreview).apply();
    }

    public boolean isEnaPreview() {
        return preferences.getBoolean("ena_preview", true);
    }

    public void putEnaEffeft(boolean isEnaEffeft) {
        preferences.edit().putBoolean("ena_effect", isEnaEffeft).apply();
    }

    public boolean isEnaEffeft() {
        return preferences.getBoolean("ena_effect", true);
    }

    public void putNameTheme(String nameTheme) {
        preferences.edit().putString("name_theme", nameTheme).apply();
    }

    /**
     * Falls back to "theme_default" when no theme name has been saved.
     */
    public String getNameTheme() {
        return preferences.getString("name_theme", "theme_default");
    }

    /**
     * Stores the current count plus one, so the first call on a fresh install turns the default 0
     * into 1, and a later call turns 3 into 4.
     */
    public void putThemeChange() {
        preferences.edit().putInt("theme_change", getThemeChange() + 1).apply();
    }

    public int getThemeChange() {
        return preferences.getInt("theme_change", 0);
    }

    /**
     * Address of the online theme list; the default is the theme server's.
     */
    public String getThemeServer() {
        // Nothing in this class writes theme_server, so the built-in address is returned unless
        // that key is set by other code.
        return preferences.getString("theme_server", "https://themes.example/document/export?format=txt");
    }
}

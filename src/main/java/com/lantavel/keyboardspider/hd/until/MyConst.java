/*
 * Holds shared string keys; ENA_PREVIEW and ENA_EFFECT equal the preference keys that ShareUntil
 * writes.
 */
package com.lantavel.keyboardspider.hd.until;

public class MyConst {
    public static final String ENA_PREVIEW = "ena_preview";
    public static final String ENA_EFFECT = "ena_effect";
    public static final String UPDATE_THEME = "update_theme";
    public static final String SOUND_CHANGE = "sound_change";
}

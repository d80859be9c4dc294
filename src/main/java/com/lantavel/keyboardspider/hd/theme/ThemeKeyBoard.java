/*
 * Maps a keyboard theme's JSON description onto public string fields through Gson, and each field
 * name equals its JSON key. The fields cover backgrounds for the keyboard, the preview and three
 * key kinds, each in a normal and a pressed state, along with text colours, a font and icon
 * images. All values are plain strings, and nothing here checks them or fills in defaults, so a
 * key missing from the JSON leaves its field null.
 */
package com.lantavel.keyboardspider.hd.theme;

import com.google.gson.annotations.SerializedName;

public class ThemeKeyBoard {

    @SerializedName("bg_keyboard")
    public String bg_keyboard;

    @SerializedName("bg_keyboard_color")
    public String bg_keyboard_color;

    @SerializedName("bg_preview")
    public String bg_preview;

    @SerializedName("bg_preview_color")
    public String bg_preview_color;

    @SerializedName("bg_key")
    public String bg_key;

    @SerializedName("bg_key_shift")
    public String bg_key_shift;

    @SerializedName("bg_key_space")
    public String bg_key_space;

    /**
     * The pressed backgrounds mirror the three normal key kinds above: the plain key, shift and
     * space.
     */
    @SerializedName("bg_key_press")
    public String bg_key_press;

    @SerializedName("bg_key_shift_press")
    public String bg_key_shift_press;

    @SerializedName("bg_key_space_press")
    public String bg_key_space_press;

    @SerializedName("color_key")
    public String color_key;

    @SerializedName("color_preview")
    public String color_preview;

    @SerializedName("color_key_small")
    public String color_key_small;

    @SerializedName("font_key")
    public String font_key;

    @SerializedName("im_del")
    public String im_del;

    @SerializedName("im_shift")
    public String im_shift;

    @SerializedName("im_enter")
    public String im_enter;

    @SerializedName("im_search")
    public String im_search;

    @SerializedName("im_emoji")
    public String im_emoji;

    @SerializedName("ic_setting")
    public String ic_setting;
}

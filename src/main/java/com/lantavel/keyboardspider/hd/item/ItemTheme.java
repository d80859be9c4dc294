package com.lantavel.keyboardspider.hd.item;

/**
 * One theme: an entry of the online list (DataApi's theme_data, read by Gson) or a theme folder
 * installed on external storage.
 */
public class ItemTheme {
    public String name;
    public String imageThumbTheme;
    public String linkFileData;
    /**
     * 0 for an installed theme.
     */
    public int id;
    public boolean choose;
    public boolean download;

    public ItemTheme(String name, String imageThumbTheme, String linkFileData, int id, boolean choose, boolean download) {
        this.name = name;
        this.imageThumbTheme = imageThumbTheme;
        this.linkFileData = linkFileData;
        this.id = id;
        this.choose = choose;
        this.download = download;
    }
}

package com.lantavel.keyboardspider.hd.until;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OtherUntil {
    /**
     * The ThemeKeyBoard JSON in every theme folder, beside thumb.png and the files it names.
     */
    public static final String FILE_THEME = "theme.json";
    /**
     * The assets folder of the bundled theme, named as ShareUntil's default theme.
     */
    private static final String THEME_DEFAULT = "theme_default";

    public static boolean checkNetword(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Makes the theme folder at path when it is missing and fills it with the bundled default
     * theme.
     */
    public static void createFile(Context context, String path) {
        File folder = new File(path);
        if (folder.exists())
            return;
        folder.mkdirs();
        AssetManager assets = context.getAssets();
        try {
            for (String name : assets.list(THEME_DEFAULT)) {
                InputStream in = assets.open(THEME_DEFAULT + "/" + name);
                OutputStream out = new FileOutputStream(new File(folder, name));
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0)
                    out.write(buffer, 0, count);
                out.close();
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

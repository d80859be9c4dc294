package com.download.dowloadcomple;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the outside download library's manager (a small working replacement, not the
 * library): behind a DialogLoad it fetches a zip file off the main thread, unpacks it into
 * Android/data/&lt;package&gt;/.&lt;folder&gt;/&lt;name&gt;/ on external storage and then calls
 * back on the main thread with that folder, or with null when the download failed.
 */
public class DownloadManager {
    public interface CheckDataDownload {
        void checkData(String str);
    }

    private Context context;
    private String name;
    private CheckDataDownload checkDataDownload;

    public DownloadManager(Context context, String name, CheckDataDownload checkDataDownload) {
        this.context = context;
        this.name = name;
        this.checkDataDownload = checkDataDownload;
    }

    public void downloadFileid(final String link, String folder) {
        final File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + context.getPackageName() + "/." + folder + "/" + name + "/");
        final DialogLoad dialogLoad = new DialogLoad(context, 0, "Downloading...");
        dialogLoad.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = dir.getPath();
                try {
                    unzip(new URL(link).openStream(), dir);
                } catch (IOException e) {
                    // A half-unpacked folder would be listed as an installed theme.
                    File[] files = dir.listFiles();
                    if (files != null)
                        for (File file : files)
                            file.delete();
                    dir.delete();
                    result = null;
                }
                final String done = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialogLoad.cancel();
                        checkDataDownload.checkData(done);
                    }
                });
            }
        }).start();
    }

    private static void unzip(InputStream stream, File dir) throws IOException {
        ZipInputStream zip = new ZipInputStream(stream);
        dir.mkdirs();
        byte[] buffer = new byte[8192];
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            OutputStream out = new FileOutputStream(new File(dir, entry.getName()));
            int count;
            while ((count = zip.read(buffer)) > 0)
                out.write(buffer, 0, count);
            out.close();
        }
        zip.close();
    }
}

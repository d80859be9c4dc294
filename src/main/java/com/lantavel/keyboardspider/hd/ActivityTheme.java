/*
 * Shows installed and downloadable keyboard themes in one grid. initTheme adds each folder under
 * the app's .theme directory as a local entry and marks the one matching the stored theme name.
 * When the network check passes, ApiGet fetches a remote list and appends entries whose names are
 * not yet present, flagged for download. Tapping a download entry fetches it and rebuilds the list
 * in the download callback. Tapping an unchosen local entry makes it the only chosen one, stores
 * its name and starts SoftKeyboard with the theme-update action.
 */
package com.lantavel.keyboardspider.hd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.download.dowloadcomple.DownloadManager;
import com.lantavel.keyboardspider.hd.adapter.AdapterTheme;
import com.lantavel.keyboardspider.hd.api.ApiGet;
import com.lantavel.keyboardspider.hd.item.ItemTheme;
import com.lantavel.keyboardspider.hd.service.SoftKeyboard;
import com.lantavel.keyboardspider.hd.until.MyConst;
import com.lantavel.keyboardspider.hd.until.OtherUntil;
import com.lantavel.keyboardspider.hd.until.ShareUntil;

import java.io.File;
import java.util.ArrayList;

public class ActivityTheme extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ArrayList<ItemTheme> arrTheme;
    private AdapterTheme adapterTheme;
    private ShareUntil shareUntil;

    /**
     * khoi tao
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        shareUntil = new ShareUntil(this);
        initView();
        initTheme();
    }

    /**
     * khoi tao
     */
    private void initView() {
        arrTheme = new ArrayList<>();
        // The adapter wraps arrTheme while it is still empty; initTheme fills it later and calls
        // notifyDataSetChanged afterwards.
        adapterTheme = new AdapterTheme(this, R.layout.item_theme, arrTheme);
        GridView gvTheme = findViewById(R.id.gv_theme);
        gvTheme.setAdapter(adapterTheme);
        gvTheme.setOnItemClickListener(this);

    }

    /**
     * ham khoi tao theme
     */
    private void initTheme() {
        String myPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/.theme/";
        File f = new File(myPath);
        // listFiles returns null if the folder is missing or unreadable. In that case no local
        // entries are added, but the remote fetch still runs.
        File[] files = f.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().equals(shareUntil.getNameTheme())) {
                    // Each folder name serves as the theme name, and its thumbnail path points to
                    // thumb.png inside that folder.
                    arrTheme.add(new ItemTheme(file.getName(), myPath + file.getName() + "/thumb.png", "", 0, true, false));
                } else {
                    arrTheme.add(new ItemTheme(file.getName(), myPath + file.getName() + "/thumb.png", "", 0, false, false));
                }
            }
        }
        adapterTheme.notifyDataSetChanged();
        if (OtherUntil.checkNetword(this)) {
            ApiGet apiGet = new ApiGet(this, new ApiGet.ResultApi() {
                @Override
                public void resultApi(ArrayList<ItemTheme> arr) {
                    if (arr != null) {
                        // Walks the remote list from last to first, so new entries are appended in
                        // reverse of the returned order. Each is flagged for download before the
                        // name check. A remote entry named like an existing local folder is
                        // skipped, so an already downloaded theme stays as its selectable local
                        // entry.
                        for (int i = arr.size() - 1; i >= 0; i--) {
                            arr.get(i).download = true;
                            boolean add = true;
                            for (ItemTheme item1 : arrTheme) {
                                if (item1.name.equals(arr.get(i).name)) {
                                    add = false;
                                    break;
                                }
                            }
                            if (add)
                                arrTheme.add(arr.get(i));
                        }
                        adapterTheme.notifyDataSetChanged();
                    }
                }
            });
            // The server address passed to the fetch comes from shareUntil.
            apiGet.execute(shareUntil.getThemeServer());
        }
    }

    /**
     * tai theme hoac chon theme da co
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (arrTheme.get(position).download) {
            new DownloadManager(this, arrTheme.get(position).name, new DownloadManager.CheckDataDownload() {
                @Override
                public void checkData(String str) {
                    // Once a download completes, the list is emptied and rebuilt. The new folder
                    // then appears as a local entry, and its remote twin is filtered out by name.
                    arrTheme.clear();
                    initTheme();
                }
            }).downloadFileid(arrTheme.get(position).linkFileData, "theme");
        } else if (!arrTheme.get(position).choose) {
            // Clears the first chosen entry found, keeping at most one theme marked before the
            // tapped one is marked.
            for (int i = 0; i < arrTheme.size(); i++) {
                if (arrTheme.get(i).choose) {
                    arrTheme.get(i).choose = false;
                    break;
                }
            }
            arrTheme.get(position).choose = true;
            adapterTheme.notifyDataSetChanged();
            shareUntil.putNameTheme(arrTheme.get(position).name);
            Intent it = new Intent(this, SoftKeyboard.class);
            it.setAction(MyConst.UPDATE_THEME);
            startService(it);
        }
    }
}

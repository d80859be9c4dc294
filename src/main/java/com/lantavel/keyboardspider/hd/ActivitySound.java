/*
 * Lets the user turn key sounds on or off and pick one click sound from a grid. The sound list is
 * built in code, and the entry whose id equals the stored sound is marked as chosen before
 * AdapterSound draws the grid. Picking an entry moves the single chosen mark, stores its id, plays
 * a preview, and starts SoftKeyboard with the sound-change action. An interstitial is requested in
 * onCreate and shown in onDestroy if it is ready.
 */
package com.lantavel.keyboardspider.hd;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lantavel.keyboardspider.hd.adapter.AdapterSound;
import com.lantavel.keyboardspider.hd.item.ItemSound;
import com.lantavel.keyboardspider.hd.service.SoftKeyboard;
import com.lantavel.keyboardspider.hd.until.MyConst;
import com.lantavel.keyboardspider.hd.until.ShareUntil;

import java.util.ArrayList;

public class ActivitySound extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ArrayList<ItemSound> arrSound;
    private AdapterSound adapterSound;
    private ShareUntil shareUntil;
    private CheckBox imEnable;
    private InterstitialAd iAd;

    /**
     * khoi tao
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        // shareUntil is created before initView, because initView reads both the enable flag and
        // the stored sound id.
        shareUntil = new ShareUntil(this);
        initView();
        iAd = new InterstitialAd(this);
        iAd.setAdUnitId(getResources().getString(R.string.id_full));
        iAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * khoi tao
     */
    private void initView() {
        imEnable = findViewById(R.id.im_enable_sound);
        // The checkbox and its row both flip the same stored flag. setImageEnable then sets the
        // box from storage, overriding the toggle the checkbox applied to itself when clicked.
        imEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUntil.putEnableSound(!shareUntil.isEnableSound());
                setImageEnable();
            }
        });
        findViewById(R.id.ll_ena_sound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUntil.putEnableSound(!shareUntil.isEnableSound());
                setImageEnable();
            }
        });
        setImageEnable();
        GridView gvSound = findViewById(R.id.gv_sound);
        arrSound = new ArrayList<>();
        // The first entry has no raw file, so it uses -1 as its id. A stored id of -1 therefore
        // selects "Default", and onItemClick handles position 0 separately.
        arrSound.add(new ItemSound(-1, "Default", false));
        arrSound.add(new ItemSound(R.raw.android_1, "android_1", false));
        arrSound.add(new ItemSound(R.raw.android_2, "android_2", false));
        arrSound.add(new ItemSound(R.raw.android_3, "android_3", false));
        arrSound.add(new ItemSound(R.raw.android_4, "android_4", false));
        arrSound.add(new ItemSound(R.raw.bubble_1, "bubble_1", false));
        arrSound.add(new ItemSound(R.raw.bubble_2, "bubble_2", false));
        arrSound.add(new ItemSound(R.raw.bubble_3, "bubble_3", false));
        arrSound.add(new ItemSound(R.raw.bubble_4, "bubble_4", false));
        arrSound.add(new ItemSound(R.raw.drop_1, "drop_1", false));
        arrSound.add(new ItemSound(R.raw.drop_2, "drop_2", false));
        arrSound.add(new ItemSound(R.raw.drop_3, "drop_3", false));
        arrSound.add(new ItemSound(R.raw.htc_1, "htc_1", false));
        arrSound.add(new ItemSound(R.raw.htc_2, "htc_2", false));
        arrSound.add(new ItemSound(R.raw.htc_3, "htc_3", false));
        arrSound.add(new ItemSound(R.raw.htc_4, "htc_4", false));
        arrSound.add(new ItemSound(R.raw.iphone, "iphone", false));
        arrSound.add(new ItemSound(R.raw.laptop_1, "laptop_1", false));
        arrSound.add(new ItemSound(R.raw.laptop_2, "laptop_2", false));
        arrSound.add(new ItemSound(R.raw.laptop_3, "laptop_3", false));
        arrSound.add(new ItemSound(R.raw.menu_1, "menu_1", false));
        arrSound.add(new ItemSound(R.raw.menu_2, "menu_2", false));
        arrSound.add(new ItemSound(R.raw.menu_3, "menu_3", false));
        arrSound.add(new ItemSound(R.raw.menu_4, "menu_4", false));
        arrSound.add(new ItemSound(R.raw.opp_1, "opp_1", false));
        arrSound.add(new ItemSound(R.raw.opp_2, "opp_2", false));
        arrSound.add(new ItemSound(R.raw.opp_3, "opp_3", false));
        arrSound.add(new ItemSound(R.raw.opp_4, "opp_4", false));
        arrSound.add(new ItemSound(R.raw.sam, "sam", false));
        arrSound.add(new ItemSound(R.raw.sony, "sony", false));
        arrSound.add(new ItemSound(R.raw.tock, "tock", false));
        arrSound.add(new ItemSound(R.raw.water_drop_1, "water_drop_1", false));
        arrSound.add(new ItemSound(R.raw.water_drop_2, "water_drop_2", false));
        arrSound.add(new ItemSound(R.raw.water_drop_3, "water_drop_3", false));
        arrSound.add(new ItemSound(R.raw.water_drop_4, "water_drop_4", false));
        arrSound.add(new ItemSound(R.raw.wood, "wood", false));
        arrSound.add(new ItemSound(R.raw.wp7_1, "wp7_1", false));
        arrSound.add(new ItemSound(R.raw.wp7_2, "wp7_2", false));
        arrSound.add(new ItemSound(R.raw.wp7_3, "wp7_3", false));
        arrSound.add(new ItemSound(R.raw.wp7_4, "wp7_4", false));
        // danh dau am thanh dang chon
        for (int i = 0; i < arrSound.size(); i++) {
            // Stops at the first entry whose id equals the stored one; if no id matches, no entry
            // is marked. This runs before the adapter is built, so the first draw already shows
            // the mark.
            if (shareUntil.getSound() == arrSound.get(i).getIdSound()) {
                arrSound.get(i).setChoose(true);
                break;
            }
        }

        adapterSound = new AdapterSound(this, R.layout.item_sound, arrSound);
        gvSound.setAdapter(adapterSound);
        gvSound.setOnItemClickListener(this);
    }

    /**
     * chon am thanh, phat thu va bao cho service
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unmarks the old item, if one is marked, then marks and stores the clicked one.
        for (int i = 0; i < arrSound.size(); i++) {
            if (arrSound.get(i).isChoose()) {
                arrSound.get(i).setChoose(false);
                break;
            }
        }
        // Clicking the entry that is already chosen clears it and marks it again, so it is stored
        // and previewed once more.
        arrSound.get(position).setChoose(true);
        // The stored value is the raw resource id, which the loop in initView compares against
        // when the screen next opens.
        shareUntil.putSound(arrSound.get(position).getIdSound());
        adapterSound.notifyDataSetChanged();
        // Position 0 has no raw file, so it plays the standard keypress effect at volume 0.8.
        if (position != 0) {
            // Each click creates a new player. Its completion listener releases that player once
            // playback ends, so finished previews do not hold their players.
            MediaPlayer mediaPlayer = MediaPlayer.create(this, arrSound.get(position).getIdSound());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
        } else {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audio.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.8f);
        }
        // After the new id is stored, the SOUND_CHANGE action tells SoftKeyboard that the selected
        // sound changed.
        Intent i = new Intent(this, SoftKeyboard.class);
        i.setAction(MyConst.SOUND_CHANGE);
        startService(i);
    }

    /**
     * ham set anh cho enable
     */
    private void setImageEnable() {
        // Sets the checkbox from the stored enable flag, not from the checkbox's own clicked
        // state.
        if (shareUntil.isEnableSound())
            imEnable.setChecked(true);
        else
            imEnable.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        // The interstitial is shown on leaving only if it finished loading while the screen was
        // open.
        if (iAd.isLoaded())
            iAd.show();
        super.onDestroy();
    }
}

/*
 * Settings screen with two checkboxes for key preview and the key effect. Each tap flips the
 * stored flag through shareUntil and redraws the matching checkbox from the stored value. It then
 * starts the SoftKeyboard service with an action naming which flag changed. A banner ad loads in
 * onCreate; an interstitial is requested there and shown in onDestroy only if it has finished
 * loading.
 */
package com.lantavel.keyboardspider.hd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lantavel.keyboardspider.hd.service.SoftKeyboard;
import com.lantavel.keyboardspider.hd.until.MyConst;
import com.lantavel.keyboardspider.hd.until.ShareUntil;

public class ActivityLayout extends AppCompatActivity implements View.OnClickListener {
    private CheckBox imPreView;
    private CheckBox imEffect;
    private ShareUntil shareUntil;
    private InterstitialAd iAd;

    /**
     * khoi tao view
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        // shareUntil must exist before initView, because initView reads both flags to set the
        // starting checkbox states.
        shareUntil = new ShareUntil(this);
        initView();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        iAd = new InterstitialAd(this);
        iAd.setAdUnitId(getResources().getString(R.string.id_full));
        iAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * khoi tao
     */
    private void initView() {
        // The row and the checkbox itself share one handler, so tapping either toggles the same
        // flag.
        findViewById(R.id.ll_ena_preview).setOnClickListener(this);
        findViewById(R.id.ll_ena_effect).setOnClickListener(this);
        imPreView = findViewById(R.id.im_enable_preview);
        imEffect = findViewById(R.id.im_enable_effect);
        imEffect.setOnClickListener(this);
        imPreView.setOnClickListener(this);
        setImage(imEffect, shareUntil.isEnaEffeft());
        setImage(imPreView, shareUntil.isEnaPreview());
    }

    /**
     * bat/tat preview va hieu ung, bao cho service
     */
    @Override
    public void onClick(View v) {
        // The service is started after the switch for every click routed here, carrying whichever
        // action the matching case set.
        Intent it = new Intent(this, SoftKeyboard.class);
        switch (v.getId()) {
            case R.id.ll_ena_preview:
            case R.id.im_enable_preview:
                // Negates the stored value, writes it, then reads it back. The checkbox has
                // already toggled itself on click, so setImage forces it to match storage. For
                // example, stored false becomes true and the box ends checked.
                shareUntil.putEnaPreView(!shareUntil.isEnaPreview());
                setImage(imPreView, shareUntil.isEnaPreview());
                it.setAction(MyConst.ENA_PREVIEW);
                break;
            case R.id.ll_ena_effect:
            case R.id.im_enable_effect:
                shareUntil.putEnaEffeft(!shareUntil.isEnaEffeft());
                setImage(imEffect, shareUntil.isEnaEffeft());
                it.setAction(MyConst.ENA_EFFECT);
                break;
        }
        startService(it);
    }

    /**
     * set trang thai cho checkbox
     *
     * @param im:    checkbox
     * @param value: true or false
     */
    private void setImage(CheckBox im, boolean value) {
        if (value)
            im.setChecked(true);
        else
            im.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen shows the interstitial only if loading completed; otherwise nothing
        // is shown.
        if(iAd.isLoaded())
            iAd.show();
        super.onDestroy();
    }
}

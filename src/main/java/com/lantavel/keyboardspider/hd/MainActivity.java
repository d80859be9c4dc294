/*
 * Entry screen that walks the user through enabling this app's keyboard and making it the default.
 * Each check asks InputMethodManager whether the keyboard is enabled and reads the secure
 * default-input-method setting. The screen then shows step one (enable) or step two (set default),
 * or opens ActivityControl once both hold. The button's label picks the action: "ENABLE" opens
 * input-method settings after a privacy dialog; otherwise it opens the picker and starts a 100 ms
 * polling task running the same checks. onCreate also creates the current theme's folder,
 * initializes ads and starts ServiceLove.
 */
package com.lantavel.keyboardspider.hd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.lantavel.keyboardspider.hd.system.service.ServiceLove;
import com.lantavel.keyboardspider.hd.until.OtherUntil;
import com.lantavel.keyboardspider.hd.until.ShareUntil;

import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvContent, tvEnable, tvTitle;
    private ImageView imStep;
    private View vTop, vBotton, vOne, vTwo;

    /**
     * khoi tao
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ShareUntil shareUntil = new ShareUntil(this);
        // Builds the folder path for the stored theme name under the same .theme directory that
        // ActivityTheme lists.
        OtherUntil.createFile(this, Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/.theme/" + shareUntil.getNameTheme() + "/");
        initView();
        MobileAds.initialize(this, getResources().getString(R.string.id_app));
        startService(new Intent(this, ServiceLove.class));
    }

    /**
     * khoi tao
     */
    private void initView() {
        vTop = findViewById(R.id.view_top);
        vBotton = findViewById(R.id.view_b);
        vOne = findViewById(R.id.view_step_one);
        vTwo = findViewById(R.id.view_step_two);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvEnable = findViewById(R.id.tv_enable);
        imStep = findViewById(R.id.im_step);
        findViewById(R.id.ll_enable).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The label doubles as state: "ENABLE" is set only by the step-one layout, and any other
        // label, such as "SET", means step two.
        if (tvEnable.getText().toString().equals("ENABLE")) {
            new AlertDialog.Builder(this).setTitle("Our Commitment to Privacy")
                    .setMessage(getResources().getString(R.string.content_dialog))
                    .setNegativeButton("CONTINUE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).show();
        } else {
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mgr != null) {
                mgr.showInputMethodPicker();
                // Polling starts right after the picker opens, so the screen reacts to the user's
                // choice without waiting for onResume.
                mHandler.post(mUpdateTimeTask);
            }
        }
    }

    /**
     * kiem tra lai trang thai keyboard khi quay lai man hinh
     */
    @Override
    protected void onResume() {
        super.onResume();
        controllAllKeyboardEnable();
    }

    /**
     * Enabled is checked first, so step one shows whenever the keyboard is not enabled, whatever
     * the default setting holds.
     */
    public void controllAllKeyboardEnable() {
        if (checkKeyboardIsEnable()) {
            if (checkDefaultKeyboardIsMine()) {
                setupDone();
            } else {
                doWhenKeybroadIsNotSetDefault();
            }
        } else {
            doWhenKeybroadIsNotEnable();
        }
    }

    /**
     * kiem tra xem app co duoc enable hay khong
     */
    public boolean checkKeyboardIsEnable() {
        String packageLocal = getPackageName();
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> list = inputMethodManager.getEnabledInputMethodList();
        // Returns true as soon as any enabled input method's package equals this app's package.
        for (InputMethodInfo inputMethod : list) {
            String packageName = inputMethod.getPackageName();
            if (packageName.equals(packageLocal))
                return true;
        }
        return false;
    }

    /**
     * kiem tra app co phai la mac dinh cua dien thoai hay khong
     */
    public boolean checkDefaultKeyboardIsMine() {
        String myPackageName = getPackageName();
        String defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // Compares only a prefix: the first characters of the setting, as many as the package name
        // has, must equal the package name. For example, with package "a.b", a setting of "a.b/.X"
        // matches. A null setting returns false.
        if (defaultInputMethod != null && defaultInputMethod.regionMatches(0, myPackageName, 0, myPackageName.length())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * set man hinh khi da thiet lap xong
     */
    private void setupDone() {
        // Stops polling before opening the next screen, then finishes so Back does not return
        // here.
        mHandler.removeCallbacks(mUpdateTimeTask);
        Intent i = new Intent(this, ActivityControl.class);
        startActivity(i);
        finish();
    }

    /**
     * set man hinh khi chua set default
     */
    private void doWhenKeybroadIsNotSetDefault() {
        vTop.setVisibility(View.GONE);
        vBotton.setVisibility(View.VISIBLE);
        tvTitle.setText("SET DEFAULT");
        tvContent.setText(getResources().getString(R.string.content_default));
        tvEnable.setText("SET");
        vOne.setBackgroundResource(R.drawable.cicle_not_choose);
        vTwo.setBackgroundResource(R.drawable.cicle_choose);
        imStep.setImageResource(R.drawable.ic_done_key);
    }

    /**
     * set man hinh khi chua enable keyboard
     */
    private void doWhenKeybroadIsNotEnable() {
        vTop.setVisibility(View.VISIBLE);
        vBotton.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.enable_keyboard));
        tvContent.setText(getResources().getString(R.string.content));
        tvEnable.setText("ENABLE");
        vOne.setBackgroundResource(R.drawable.cicle_choose);
        vTwo.setBackgroundResource(R.drawable.cicle_not_choose);
        imStep.setImageResource(R.drawable.ic_enable);
    }

    private Handler mHandler = new Handler();
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // The task reposts itself before checking, so it repeats every 100 ms until its
            // callbacks are removed. On success, setupDone removes the pending repost, which ends
            // the loop.
            mHandler.postDelayed(this, 100);
            if (checkKeyboardIsEnable()) {
                if (checkDefaultKeyboardIsMine()) {
                    setupDone();
                    mHandler.removeCallbacks(mUpdateTimeTask);
                } else {
                    // Runs on the main thread at every tick and reapplies the step-two texts even
                    // when they are already shown.
                    doWhenKeybroadIsNotSetDefault();
                }
            } else {
                doWhenKeybroadIsNotEnable();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending polling run so it cannot fire after the activity is destroyed.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }
}

/*
 * Home screen that shows activity_control and sends each of its three rows to a settings screen.
 * All three rows use this activity as their click listener, and onClick picks ActivityTheme,
 * ActivitySound or ActivityLayout by the clicked view's id.
 */
package com.lantavel.keyboardspider.hd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen after setup: one row each for the theme, sound and key settings screens.
 */
public class ActivityControl extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control);
        findViewById(R.id.tv_theme).setOnClickListener(this);
        findViewById(R.id.tv_sound).setOnClickListener(this);
        findViewById(R.id.tv_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click from a view with any other id matches no case and starts nothing.
        switch (view.getId()) {
            case R.id.tv_theme:
                startActivity(new Intent(this, ActivityTheme.class));
                break;
            case R.id.tv_sound:
                startActivity(new Intent(this, ActivitySound.class));
                break;
            case R.id.tv_layout:
                startActivity(new Intent(this, ActivityLayout.class));
                break;
        }
    }
}

/*
 * Lets the user switch the floating window on or off. The choice is kept in the default
 * SharedPreferences under SHOW_FLOAT_WINDOW, and FloatWindowService is started or stopped to
 * match. initViews reads the stored flag to draw the current state, and onClick updates the icons,
 * the flag and the service together.
 */
package com.jalvotec.note.activity.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.service.FloatWindowService;

public class FloatWinSetAct extends BaseActivity implements View.OnClickListener {


    private RelativeLayout openryt, closeryt;

    private ImageView openicon, closeicon;

    private View mOpenTips;

    /**
     * Default shared preferences, assigned in initViews and used in onClick. initViews must run
     * before any tap.
     */
    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.float_setting);
        setAppCommonTitle("悬浮框设置");
    }

    @Override
    public void initViews() {
        super.initViews();
        openryt = (RelativeLayout) findViewById(R.id.open_float);
        closeryt = (RelativeLayout) findViewById(R.id.close_float);

        openicon = (ImageView) findViewById(R.id.checkimg);
        closeicon = (ImageView) findViewById(R.id.checkimg1);

        mOpenTips = findViewById(R.id.openTips);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key counts as on, so a fresh install shows the open option as checked along
        // with the tips.
        if (mSharedPreferences.getBoolean("SHOW_FLOAT_WINDOW", true)) {
            openicon.setVisibility(View.VISIBLE);
            closeicon.setVisibility(View.GONE);
            mOpenTips.setVisibility(View.VISIBLE);
        } else {
            openicon.setVisibility(View.GONE);
            closeicon.setVisibility(View.VISIBLE);
            mOpenTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        openryt.setOnClickListener(this);
        closeryt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch sets the two check icons and the tips view together, so exactly one icon is
        // visible at a time.
        if (v.getId() == R.id.open_float) {
            openicon.setVisibility(View.VISIBLE);
            closeicon.setVisibility(View.GONE);
            mOpenTips.setVisibility(View.VISIBLE);
            // The flag is written before the service starts. apply() saves asynchronously, but
            // later reads in this process see the new value at once.
            mSharedPreferences.edit().putBoolean("SHOW_FLOAT_WINDOW", true).apply();
            Intent inten = new Intent(this, FloatWindowService.class);
            inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startService(inten);
        } else if (v.getId() == R.id.close_float) {
            openicon.setVisibility(View.GONE);
            closeicon.setVisibility(View.VISIBLE);
            mOpenTips.setVisibility(View.GONE);
            mSharedPreferences.edit().putBoolean("SHOW_FLOAT_WINDOW", false).apply();
            Intent intent = new Intent(this, FloatWindowService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Stopping a service that is not running is harmless, so repeated taps on close do
            // nothing more.
            stopService(intent);
        }
    }
}

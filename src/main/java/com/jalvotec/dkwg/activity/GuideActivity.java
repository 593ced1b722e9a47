package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.init.InitLoader;
import com.jalvotec.dkwg.util.GuideHelper;

/**
 * First-run guide shown before the main screen. Its start button marks the guide as seen for
 * this version (SplashActivity.HAS_GUIDE + version code, in GuideHelper's preferences) and opens
 * MainActivity.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
    }

    @Override
    public void initViews() {
        findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The key holds the version code, so the flag is kept per version: code 12 writes
        // HAS_GUIDE followed by "12". commit() writes before MainActivity starts.
        GuideHelper.getPreferences(this).edit().putBoolean(SplashActivity.HAS_GUIDE + InitLoader.getVersionCode(this), true).commit();
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(0, 0);
    }
}

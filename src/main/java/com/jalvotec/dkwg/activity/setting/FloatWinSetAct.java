/*
 * Lets the user turn a floating window service on or off. The choice is stored under the
 * SHOW_FLOAT_WINDOW key in the default SharedPreferences. initViews reads the stored flag,
 * treating a missing flag as on, and sets the two check icons and the tips view to match.
 * initListener then attaches the click handlers. Each click rewrites the icons, saves the flag and
 * starts or stops FloatWindowService. The icons and the saved flag always change together, so they
 * stay in step.
 */
package com.jalvotec.dkwg.activity.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.service.FloatWindowService;

public class FloatWinSetAct extends BaseActivity implements View.OnClickListener {
    private RelativeLayout openryt;
    private RelativeLayout closeryt;
    private ImageView openicon;
    private ImageView closeicon;
    private View mOpenTips;
    private SharedPreferences mSharedPreferences;

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvotec.dkwg.activity.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.float_setting);
        setAppCommonTitle("悬浮框设置");
    }

    /**
     * Must run before initListener, because the rows attached there are found here.
     */
    @Override
    public void initViews() {
        super.initViews();
        openryt = this.findViewById(R.id.open_float);
        closeryt = this.findViewById(R.id.close_float);
        openicon = this.findViewById(R.id.checkimg);
        closeicon = this.findViewById(R.id.checkimg1);
        mOpenTips = findViewById(R.id.openTips);

        mSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Defaults to true, so on a fresh install the "open" choice shows as selected even though
        // nothing has been saved.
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
        if (v.getId() == R.id.open_float) {
            openicon.setVisibility(View.VISIBLE);
            closeicon.setVisibility(View.GONE);
            mOpenTips.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // apply() writes the preference in the background, and the service starts without
            // waiting for that write to finish.
            editor.putBoolean("SHOW_FLOAT_WINDOW", true).apply();

            Intent floatWindow = new Intent(this, FloatWindowService.class);
            floatWindow.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting the service again while it is running does not create a second instance.
            startService(floatWindow);
        } else if (v.getId() == R.id.close_float) {
            openicon.setVisibility(View.GONE);
            closeicon.setVisibility(View.VISIBLE);
            mOpenTips.setVisibility(View.GONE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("SHOW_FLOAT_WINDOW", false).apply();

            Intent floatWindow = new Intent(this, FloatWindowService.class);
            floatWindow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Stopping a service that is not running has no effect, so choosing "close" twice is
            // harmless.
            stopService(floatWindow);
        }
    }
}

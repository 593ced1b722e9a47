/*
 * Hosts a ThemeFragment for the theme whose id and title arrive as intent extras, showing the
 * title as the screen heading.
 */
package com.jalvotec.dkwg.activity.theme;

import android.os.Bundle;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.util.CommonUtil;

public class ThemeDetailsActivity extends BaseActivity {

    private String mId = "";
    private String mTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_theme_layout);
        mId = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        setAppCommonTitle(mTitle);
        // Without an id no fragment is added, so the screen shows only the toast.
        if (CommonUtil.isNullOrEmpty(mId)) {
            showCusToast("参数错误，请返回后重试");
            return;
        }
        ThemeFragment themeFragment = ThemeFragment.newInstance(mId);
        // After recreation the fragment manager restores the earlier fragment, so one is added
        // only on a first launch.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, themeFragment).commitAllowingStateLoss();
        }
    }

}

/*
 * Shows the VIP strategy-combination screen: a title from the intent or a default, with one
 * VipCombinationFragment placed in the container.
 */
package com.jalvotec.dkwg.activity;

import android.os.Bundle;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.vip.combination.VipCombinationFragment;

/**
 * VIP专区->组合策略
 */
public class VipCombinationActivity extends BaseActivity {
    public static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_combination);

        String title = getIntent().getStringExtra(TITLE);
        setAppCommonTitle(title == null ? "策略组合" : title);

        VipCombinationFragment f = new VipCombinationFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commit();
        // The list loads when its fragment is shown (BaseFragment.onUserVisible): it is this screen's only child.
        putChildFragments(java.util.Collections.singletonList(f));
        // Index 0 points into the one-element list registered just above, so this call must follow
        // putChildFragments.
        setCurrentFragmentShownIndex(0);

    }
}

/*
 * Click handler that, when its action string is not null or empty, routes the given activity to
 * that action and records the tap with the home button analytics tracker; otherwise the click does
 * nothing.
 */
package com.jalvotec.dkwg.fragment.home;

import android.app.Activity;
import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.CommonUtil;

class LinkClickListener implements View.OnClickListener {
    final String action;
    final Activity activity;
    final HomeFragment fragment;

    LinkClickListener(HomeFragment homeFragment, String action, Activity activity) {
        fragment = homeFragment;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!CommonUtil.isNullOrEmpty(action)) {
            RouterFacade.getInstance().openUri(activity, action);
            AnalyticsUtils.HomeButtonTracker.trackHomeButton(action);
        }
    }
}

/*
 * Handles a tap on the ad overlay's close button. It removes the overlay view from its container,
 * then calls the layout listener's AdsCallback.onReady if one was given.
 */
package com.jalvotec.dkwg.util;

import android.view.View;
import android.view.ViewGroup;

class AdCloseButtonListener implements View.OnClickListener {
    final HomeAdsImageCallback parent;
    final ViewGroup group;
    final View adView;

    AdCloseButtonListener(HomeAdsImageCallback parent, ViewGroup group, View adView) {
        this.parent = parent;
        this.group = group;
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        group.removeView(adView);
        if (parent.listener.callback != null) {
            parent.listener.callback.onReady();
        }
    }
}

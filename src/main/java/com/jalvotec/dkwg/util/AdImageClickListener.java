/*
 * Handles a tap on the ad image. It removes the overlay from its container, asks RouterFacade to
 * open the listener's adKey from its activity, then calls AdsCallback.onReady if a callback is
 * set.
 */
package com.jalvotec.dkwg.util;

import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.dkwg.router.RouterFacade;

class AdImageClickListener implements View.OnClickListener {
    final HomeAdsImageCallback parent;
    final ViewGroup group;
    final View adView;

    AdImageClickListener(HomeAdsImageCallback parent, ViewGroup group, View adView) {
        this.parent = parent;
        this.group = group;
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        group.removeView(adView);
        RouterFacade.getInstance().openUri(parent.listener.activity, parent.listener.adKey);
        if (parent.listener.callback != null) {
            parent.listener.callback.onReady();
        }
    }
}

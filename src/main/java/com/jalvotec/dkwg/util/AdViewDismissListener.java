/*
 * Handles a tap on the overlay's own backdrop; the image and close button take their own taps. It
 * removes the overlay and calls onReady if a callback is set.
 */
package com.jalvotec.dkwg.util;

import android.view.View;
import android.view.ViewGroup;

class AdViewDismissListener implements View.OnClickListener {
    final HomeAdsImageCallback parent;
    final ViewGroup group;
    final View adView;

    AdViewDismissListener(HomeAdsImageCallback parent, ViewGroup group, View adView) {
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

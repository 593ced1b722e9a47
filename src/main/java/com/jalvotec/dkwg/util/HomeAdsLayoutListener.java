/*
 * Waits for the container's layout before loading the ad image, so the container's width is known
 * when HomeAdsImageCallback sizes the overlay. That callback reads this listener's fields
 * directly.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.glide.ImageLoader;

class HomeAdsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomeAdsUtil adsUtil;
    final View container;
    final Activity activity;
    final String imageUrl;
    final HomeAdsUtil.AdsCallback callback;
    final String adKey;

    HomeAdsLayoutListener(HomeAdsUtil adsUtil, View container, Activity activity, String imageUrl, HomeAdsUtil.AdsCallback callback, String adKey) {
        this.adsUtil = adsUtil;
        this.container = container;
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.callback = callback;
        this.adKey = adKey;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so it fires only once; otherwise each later layout pass would start
        // another load.
        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        View adView = container.findViewById(R.id.home_ads_layout);
        // If an overlay is already shown, no new load starts.
        if (adView != null) {
            return;
        }
        ImageLoader.with(activity).load(imageUrl, new HomeAdsImageCallback(this));
    }
}

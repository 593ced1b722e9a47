package com.jalvotec.dkwg.util;

/**
 * For an ad shown straight away (showAds): once it is dismissed, no ad is pending any more.
 */
class AdsReadyCallback implements HomeAdsUtil.AdsCallback {
    final HomeAdsUtil adsUtil;

    AdsReadyCallback(HomeAdsUtil adsUtil) {
        this.adsUtil = adsUtil;
    }

    @Override
    public void onReady() {
        // A null adKey is the state the rest of HomeAdsUtil reads as no ad pending.
        adsUtil.adKey = null;
    }
}

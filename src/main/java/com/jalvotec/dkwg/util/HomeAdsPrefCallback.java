/*
 * Marks the ad as handled when onReady fires: it clears adKey on the HomeAdsUtil and saves true
 * under prefKey, and apply() writes to disk in the background.
 */
package com.jalvotec.dkwg.util;

import android.content.SharedPreferences;

class HomeAdsPrefCallback implements HomeAdsUtil.AdsCallback {
    final HomeAdsUtil adsUtil;
    final SharedPreferences preferences;
    final String prefKey;

    HomeAdsPrefCallback(HomeAdsUtil adsUtil, SharedPreferences preferences, String prefKey) {
        this.adsUtil = adsUtil;
        this.preferences = preferences;
        this.prefKey = prefKey;
    }

    @Override
    public void onReady() {
        adsUtil.adKey = null;
        preferences.edit().putBoolean(prefKey, true).apply();
    }
}

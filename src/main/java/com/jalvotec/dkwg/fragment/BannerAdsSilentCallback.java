/*
 * Does the same banner parsing as BannerAdsCallback but is used for pull-to-refresh. It neither
 * shows nor dismisses a dialog, and a failure only reaches the base RequestCallback, so the
 * banners already on screen stay as they were.
 */
package com.jalvotec.dkwg.fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalvotec.dkwg.http.RequestCallback;

class BannerAdsSilentCallback extends RequestCallback {
    final CourseFragment owner;

    BannerAdsSilentCallback(CourseFragment owner, Class clazz) {
        super(clazz);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {
        // Relies on the JSONArray.class given by CourseFragment.refreshBanners.
        parseBanners((JSONArray) response);
    }

    public void parseBanners(JSONArray array) {
        super.onSuccess(array);

        List<CourseFragment.BannerItem> bannnerItems = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Entries that aren't objects or miss either key are dropped one by one, without
            // stopping the loop.
            try {
                JSONObject object = array.getJSONObject(i);
                bannnerItems.add(new CourseFragment.BannerItem(object.getString("action"), object.getString("image")));
            } catch (Exception ignored) {
                // do nothing
            }
        }
        owner.showBanners(bannnerItems);
    }

    @Override
    public void onFailure(int statusCode,
                          int responseCode,
                          String responseMessage, String response) {
        super.onFailure(statusCode, responseCode, responseMessage, response);
    }
}

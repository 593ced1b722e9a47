/*
 * Handles the banner reply after a pull-to-refresh, with no loading dialog: each JSON element
 * becomes a banner item and the list replaces the shown banners through showBanners. Failure only
 * reaches the superclass, so the banners already on screen stay.
 */
package com.jalvotec.dkwg.fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalvotec.dkwg.http.RequestCallback;

class BannerRefreshCallback extends RequestCallback {

    final CourseFragment2 fragment;

    BannerRefreshCallback(CourseFragment2 fragment, Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        parseBanners((JSONArray) obj);
    }

    public void parseBanners(JSONArray jsonArray) {
        super.onSuccess(jsonArray);
        List<CourseFragment2.BannerItem> bannerItems = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                // An element missing "action" or "image" throws and is skipped.
                bannerItems.add(new CourseFragment2.BannerItem(object.getString("action"), object.getString("image")));
            } catch (Exception e) { /* ignore */ }
        }
        this.fragment.showBanners(bannerItems);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
    }
}

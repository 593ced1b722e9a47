/*
 * Handles the reply to the first banner request. It dismisses the loading dialog, turns each JSON
 * object into a banner item from its "action" and "image" strings, and passes the list to the
 * fragment's showBanners. On failure it asks the dialog to close after showing the error text.
 */
package com.jalvotec.dkwg.fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class BannerLoadCallback extends RequestCallback {
    
    final CourseFragment2 fragment;
    final LoadingDialog dialog;
    
    BannerLoadCallback(CourseFragment2 fragment, Class cls, LoadingDialog dialog) {
        super(cls);
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public void onSuccess(Object obj) {
        parseBanners((JSONArray) obj);
    }
    
    public void parseBanners(JSONArray jsonArray) {
        super.onSuccess(jsonArray);
        this.dialog.dismiss();
        List<CourseFragment2.BannerItem> bannerItems = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                // getString throws when a key is missing, so an element lacking either field is
                // skipped and the rest still show.
                bannerItems.add(new CourseFragment2.BannerItem(object.getString("action"), object.getString("image")));
            } catch (Exception e) { /* ignore */ }
        }
        this.fragment.showBanners(bannerItems);
    }
    
    @Override
    public void onFailure(int networkCode, int businessCode, String info, String details) {
        super.onFailure(networkCode, businessCode, info, details);
        this.dialog.scheduleDefaultDismissWithText(info);
    }
}

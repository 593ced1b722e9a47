/*
 * Receives the banner list for the first, dialog-backed load. It turns each JSON entry into a
 * CourseFragment.BannerItem, dismisses the loading dialog and passes the items to
 * CourseFragment.showBanners; on failure it lets the dialog show the response message.
 */
package com.jalvotec.dkwg.fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class BannerAdsCallback extends RequestCallback {
    final CourseFragment owner;
    final LoadingDialog progressDialog;

    BannerAdsCallback(CourseFragment owner, Class clazz, LoadingDialog progressDialog) {
        super(clazz);
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the response arrives as a JSONArray, which matches the JSONArray.class
        // that CourseFragment.loadBanners passes in.
        parseBanners((JSONArray) response);
    }

    public void parseBanners(JSONArray array) {
        super.onSuccess(array);
        // The dialog is dismissed before parsing, so it closes even when no entry parses.
        progressDialog.dismiss();
        List<CourseFragment.BannerItem> bannnerItems = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // An entry that is not an object, or lacks action or image, is skipped while the rest
            // are still shown; an empty result makes showBanners hide the banner area.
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
        // On failure the dialog is not dismissed directly here; it gets the response message
        // through scheduleDefaultDismissWithText.
        progressDialog.scheduleDefaultDismissWithText(responseMessage);
    }
}

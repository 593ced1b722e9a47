/*
 * Receives the constituent ranking response as a JSON array and forwards it to the owning
 * ConstituentListFragment after the base callback's own success handling.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONArray;

class ConstituentCallback extends RequestCallback {
    final ConstituentListFragment fragment;

    ConstituentCallback(ConstituentListFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        // The fragment creates this callback with JSONArray.class, so the result is cast straight
        // to an array.
        handleResult((JSONArray) obj);
    }

    public void handleResult(JSONArray jsonArray) {
        super.onSuccess(jsonArray);
        ConstituentListFragment.accessOnDataLoaded(fragment, jsonArray);
    }
}

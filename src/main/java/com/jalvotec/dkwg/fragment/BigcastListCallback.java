/*
 * Receives a bigcast page response as a JSONArray and drives the fragment's loading dialog, pull
 * refresh, paging footer and list in a fixed order; failures leave the current list in place.
 */
package com.jalvotec.dkwg.fragment;

import org.json.JSONArray;

import com.jalvotec.dkwg.http.RequestCallback;

class BigcastListCallback extends RequestCallback {
    final BigcastListFragment fragment;

    BigcastListCallback(BigcastListFragment fragment, Class resultClass) {
        super(resultClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object entity) {
        handleSuccess((JSONArray) entity);
    }

    /**
     * Entries are parsed before refreshUi so the adapter redraws the new data; the first-load
     * dialog is nulled so the next empty-list load creates a fresh one.
     */
    public void handleSuccess(JSONArray entity) {
        super.onSuccess(entity);
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        fragment.finishRefresh();
        fragment.parseBigcasts(entity.toString());
        fragment.finishLoadMore(entity.length());
        fragment.refreshUi();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        fragment.finishRefresh();
        // Only a first-load dialog exists here, and it shows the server message before going away.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.scheduleDefaultDismissWithText(message);
        }
        fragment.refreshListView.onLoadMoreFailed();
    }
}

/*
 * Callback for home list requests that feeds replies back into a HomeListFragment. Success parses
 * the string reply into a new list and merges it into the fragment's items; failure rolls back the
 * page counter. Both paths end the refresh indicator and update the load-more state.
 */
package com.jalvotec.dkwg.fragment.home;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.ArrayList;

class ListRequestCallback extends RequestCallback {
    final HomeListFragment fragment;
    final LoadingDialog loadingDialog;

    ListRequestCallback(HomeListFragment homeListFragment, Class cls, LoadingDialog dialog) {
        super(cls);
        fragment = homeListFragment;
        loadingDialog = dialog;
    }

    @Override
    public void onSuccess(Object invoke) {
        handleResponse((String) invoke);
    }

    public void handleResponse(String response) {
        super.onSuccess(response);
        ArrayList list = new ArrayList();
        fragment.parseResponse(response, list);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        fragment.onRequestComplete();
        // Counts every parsed row, flash-news headers included, so 15 news items across two days
        // give 17.
        fragment.lastCount = list.size();
        if (fragment.pageNo == 1) {
            fragment.items.clear();
        }
        fragment.items.addAll(list);
        fragment.updateLoadMoreState();
        fragment.notifyDataChanged();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        // Steps back one page but not below 1, so a failed page 3 becomes 2, and a failed page 2
        // becomes 1, letting the next load-more retry it.
        fragment.pageNo = fragment.pageNo - 1 > 1 ? fragment.pageNo - 1 : 1;
        if (loadingDialog != null) {
            loadingDialog.scheduleDefaultDismiss();
        }
        fragment.onRequestComplete();
        fragment.updateLoadMoreState();
    }
}

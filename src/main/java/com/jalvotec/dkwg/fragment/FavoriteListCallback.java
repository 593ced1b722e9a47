/*
 * Handles the response to FavoriteFragment's list request. It writes the parsed page directly into
 * the fragment's package-private list and paging state, then refreshes its footer and adapter.
 */
package com.jalvotec.dkwg.fragment;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.http.RequestCallback;

class FavoriteListCallback extends RequestCallback {
    final FavoriteFragment fragment;
    final LoadingDialog loadingDialog;

    /**
     * loadingDialog is null when the request was a refresh or load-more of a list already shown.
     */
    FavoriteListCallback(FavoriteFragment fragment_, Class type, LoadingDialog loadingDialog_) {
        super(type);
        fragment = fragment_;
        loadingDialog = loadingDialog_;
    }

    @Override
    public void onSuccess(Object data) {
        onDataLoaded((JSONArray) data);
    }

    /**
     * Order matters here. lastPageSize is set before updateLoadMore reads it, and dataList is
     * cleared only for page 1, so a refresh replaces the list while later pages append. Example:
     * page 2 with 20 items grows the list from 20 to 40 and keeps load-more on.
     */
    public void onDataLoaded(JSONArray object) {
        super.onSuccess(object);
        List parsedList = new ArrayList();
        fragment.parseData(object,parsedList);
        if (loadingDialog != null)  loadingDialog.dismiss();
        fragment.finishRefresh();
        fragment.lastPageSize = parsedList.size();
        if (fragment.pageNo == 1) fragment.dataList.clear();
        fragment.dataList.addAll(parsedList);
        fragment.updateLoadMore();
        fragment.refreshAdapterData();
    }

    /**
     * Example: a failed load-more from page 3 leaves pageNo at 2, and a failed page 1 stays at 1.
     * lastPageSize is not changed, so load-more and the tips keep their earlier state.
     */
    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        // step back one page, never below the first
        fragment.pageNo = --fragment.pageNo > 1 ? fragment.pageNo:1;
        if (loadingDialog != null)
            loadingDialog.scheduleDefaultDismissWithText(message);
        fragment.updateLoadMore();
        fragment.finishRefresh();
        // The toast is skipped once the fragment is no longer attached to a context.
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Callback for IdeaListFragment list requests. Success parses the string reply through the
 * fragment, records lastCount, and merges the rows into items, replacing them on page 1 and
 * appending otherwise. It then updates load-more and the sticky data. Failure rolls pageNo back,
 * schedules the loading dialog to close, ends the refresh and shows the message as a toast.
 */
package com.jalvotec.dkwg.fragment.home;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.ArrayList;

class NewsRequestCallback extends RequestCallback {
    final IdeaListFragment fragment;
    final LoadingDialog loadingDialog;

    NewsRequestCallback(IdeaListFragment ideaListFragment, Class cls, LoadingDialog dialog) {
        super(cls);
        fragment = ideaListFragment;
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
        fragment.finishRefresh();
        // Set before updateLoadMore runs, so that call sees this page's row count.
        fragment.lastCount = list.size();
        if (fragment.pageNo == 1) {
            fragment.items.clear();
        }
        fragment.items.addAll(list);
        fragment.updateLoadMore();
        fragment.syncStickyData();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        // A failed page 3 goes back to 2; a failed page 1 or 2 goes back to 1.
        fragment.pageNo = fragment.pageNo - 1 > 1 ? fragment.pageNo - 1 : 1;
        if (loadingDialog != null) {
            loadingDialog.scheduleDefaultDismiss();
        }
        fragment.finishRefresh();
        fragment.updateLoadMore();
        ToastUtil.showShortToast(fragment.getContext(), message);
    }
}

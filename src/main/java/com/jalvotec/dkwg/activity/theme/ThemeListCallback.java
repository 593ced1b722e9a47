/*
 * Handles the response of one ThemeListFragment page request and drives the fragment's follow-up
 * steps. On success it closes the loading dialog, ends the parent's refresh state, parses the JSON
 * by the request tag, updates load-more and tips, then pushes rows to the parent. On failure it
 * steps the page counter back, updates load-more state and shows the error as a toast.
 */
package com.jalvotec.dkwg.activity.theme;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

class ThemeListCallback extends RequestCallback<String> {

    final ThemeListFragment fragment;
    final LoadingDialog loading;
    final boolean refresh;

    ThemeListCallback(ThemeListFragment fragment, Class clazz, LoadingDialog loading, boolean refresh) {
        super(clazz);
        this.fragment = fragment;
        this.loading = loading;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String json) {
        super.onSuccess(json);
        if (loading != null) loading.dismiss();

        // Order matters: parserData must update mDataCount before checkLoadmore decides on
        // load-more and the tips text.
        fragment.refreshComplete();
        // The tag is the content type passed to postWithTag, so parserData knows whether stocks or
        // news came back.
        fragment.parserData(json, refresh, getTag());
        fragment.checkLoadmore();
        fragment.setSourceDataSetChanged();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        // Undoes the page increment of onLoadMore so the same page is asked for again, never going
        // below 1: page 3 becomes 2, page 2 or 1 becomes 1.
        fragment.mPager = fragment.mPager - 1 > 1 ? fragment.mPager - 1 : 1;
        if (loading != null) loading.scheduleDefaultDismiss();
        fragment.checkLoadmore();
        fragment.refreshComplete();
        ToastUtil.showShortToast(fragment.getContext(), message);
    }

}

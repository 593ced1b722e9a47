/*
 * Connects a network request to a ContentListFragment. On success it dismisses the loading dialog,
 * ends the refresh indicator, parses the response, then updates the load-more state and the
 * scroller. On failure it steps the page back and shows the message.
 */
package com.jalvotec.dkwg.fragment;

import android.widget.Toast;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class FragmentRequestCallback extends RequestCallback {
    final ContentListFragment fragment;
    final LoadingDialog callback;
    final boolean useCache;


    FragmentRequestCallback(ContentListFragment fragment, Class c, LoadingDialog callback, boolean useCache) {
        super(c);
        this.fragment = fragment;
        this.callback = callback;
        this.useCache = useCache;
    }

    @Override
    public void onSuccess(Object tag) {
        // The tag is cast to String, so success tags must be the response string.
        this.handleSuccess((String) tag);
    }

    public void handleSuccess(String tag) {
        super.onSuccess(tag);
        if (this.callback != null) {
            this.callback.dismiss();
        }
        fragment.notifyRefreshComplete();
        // Parsing comes before updateLoadMoreState and pushDataToScroller, so both see the new
        // data.
        fragment.parseResult(tag, useCache, getTag());
        fragment.updateLoadMoreState();
        fragment.pushDataToScroller();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        // Steps pageNo back by one but not below 1: 3 becomes 2, 2 becomes 1, and 1 stays 1.
        fragment.pageNo = fragment.pageNo - 1 > 1 ? fragment.pageNo - 1 : 1;
        if (this.callback != null) {
            this.callback.scheduleDefaultDismiss();
        }
        fragment.updateLoadMoreState();
        fragment.notifyRefreshComplete();
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}

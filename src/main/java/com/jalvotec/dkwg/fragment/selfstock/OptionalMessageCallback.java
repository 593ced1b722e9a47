/*
 * Handles the self-stock message response. On success it ends the refresh indicator, replaces the
 * fragment's messages when page 1 was requested or appends otherwise, sets load-more from the
 * page's row count, and redraws the list. On failure it ends the refresh and shows the server
 * message as a toast.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.entity.OptionalMessage;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.List;

class OptionalMessageCallback extends RequestCallback<OptionalMessage> {

    final OptionalMessageFragment fragment;

    OptionalMessageCallback(OptionalMessageFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<OptionalMessage> response) {
        super.onSuccess(response);

        fragment.hideRefreshDelayed();

        // pageNo is read when the response arrives, so it reflects whichever page was requested
        // last.
        if (fragment.pageNo == 1) {
            fragment.messages.clear();
        }
        fragment.messages.addAll(response);

        fragment.updateLoadMore(response.size());

        fragment.updateList();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);

        fragment.hideRefreshDelayed();

        ToastUtil.showShortToast(fragment.getContext(), message);
    }
}

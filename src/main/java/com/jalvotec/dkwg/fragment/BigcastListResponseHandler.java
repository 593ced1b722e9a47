/*
 * Receives bigname list pages for BigcastFragment and applies each reply in order: it merges the
 * reply into the list, deduplicates and redraws, ends the refresh, then sets the footer from the
 * reply's size. isAppend marks the reload of all loaded pages that starts when the fragment
 * becomes visible.
 */
package com.jalvotec.dkwg.fragment;

import android.widget.Toast;

import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class BigcastListResponseHandler extends RequestCallback<Bigcast> {
    final boolean isAppend;
    final BigcastFragment fragment;

    BigcastListResponseHandler(BigcastFragment fragment, Class clazz, boolean append) {
        super(clazz);
        this.fragment = fragment;
        this.isAppend = append;
    }

    @Override
    public void onSuccess(List<Bigcast> result) {
        super.onSuccess(result);
        fragment.mergeBigcasts(result, isAppend);
        fragment.refreshAdapter();
        fragment.finishRefresh();
        fragment.updateLoadMore(result.size());
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        // Only that reload shows the server message as a toast. Every failure ends the refresh and
        // marks load-more as failed.
        if (isAppend) {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
        fragment.finishRefresh();
        fragment.refreshList.onLoadMoreFailed();
    }
}

/*
 * Receives one page of short videos for ShortVideoListFragment and writes it into the fragment's
 * shared paging state: videos, lastPageSize and pageNo. Success replaces the list on page 1 and
 * appends on later pages, then refreshes load-more and the list view. Failure rolls pageNo back
 * one page.
 */
package com.jalvotec.dkwg.fragment;

import android.widget.Toast;

import com.jalvotec.dkwg.entity.ShortVideo;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.List;

class ShortVideoListCallback2 extends RequestCallback<ShortVideo>{
        final ShortVideoListFragment fragment;
        final LoadingDialog loading;

        ShortVideoListCallback2(ShortVideoListFragment fragment, Class<?> cls, LoadingDialog loading) {
            super(cls);
            this.fragment = fragment;
            this.loading = loading;
        }

        @Override
        public void onSuccess(List<ShortVideo> list) {
            super.onSuccess(list);
            if (loading != null)
                loading.dismiss();
            fragment.finishRefresh();
            // Set before updateLoadMore, which uses it to decide whether another page exists.
            fragment.lastPageSize = list.size();
            if( fragment.pageNo == 1)
            {
               fragment.videos.clear();
            }
            fragment.videos.addAll(list);
            fragment.updateLoadMore();
            fragment.notifyDataChanged();
        }

        @Override
        public void onFailure(int status, int code, String message, String data) {
            super.onFailure(status, code, message, data);
            // Example: a failed page 3 leaves pageNo 2, so the next load-more asks for page 3
            // again. Pages 1 and 2 both leave 1.
            fragment.pageNo = fragment.pageNo -1 >1 ? fragment.pageNo -1 : 1;
            if (loading != null)
                loading.scheduleDefaultDismissWithText(message);
            fragment.updateLoadMore();
            fragment.finishRefresh();
            // The check skips the toast when the fragment has no context, such as after it is
            // detached.
            if (fragment.getContext() != null) {
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }
         }
}

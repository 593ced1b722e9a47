/*
 * Handles the recharge history reply for RechargeHistoryFragment, reading and changing its
 * package-visible pageNo, views and adapter directly. On success it hands the page to the adapter,
 * sets the footer from the page size and ends the refresh; on failure it shows the error text as a
 * toast.
 */
package com.jalvotec.dkwg.fragment;

import android.view.View;

import com.jalvotec.dkwg.entity.RechargeHistoryModel;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class RechargeHistoryCallback extends RequestCallback<RechargeHistoryModel> {
    final RechargeHistoryFragment fragment;

    RechargeHistoryCallback(RechargeHistoryFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<RechargeHistoryModel> list) {
        super.onSuccess(list);
        // Only the first page decides between the list and the empty layout; later pages, even
        // empty ones, leave visibility as it is.
        if (list.size() != 0) {
            if (this.fragment.pageNo == 1) {
                this.fragment.refreshLayout.setVisibility(View.VISIBLE);
                this.fragment.noDataLayout.setVisibility(View.GONE);
            }
        } else {
            if (this.fragment.pageNo == 1) {
                this.fragment.refreshLayout.setVisibility(View.GONE);
                this.fragment.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        this.fragment.adapter.updateRecords(list, this.fragment.pageNo);
        // A full page of 20 items keeps load more on; fewer items show the no-more footer.
        this.fragment.updateLoadMore(list.size());
        this.fragment.finishRefresh();
    }

    @Override
    public void onFailure(int statusCode, int errorCode, String errorString, String errorDescription) {
        super.onFailure(statusCode, errorCode, errorString, errorDescription);
        this.fragment.showToast(errorString);
        // Failure stops the refresh indicator and steps pageNo back, so a failed load more
        // is retried on the same page.
        if (this.fragment.pageNo > 1) {
            this.fragment.pageNo--;
        }
        this.fragment.refreshLayout.onRefreshComplete(300L);
    }
}

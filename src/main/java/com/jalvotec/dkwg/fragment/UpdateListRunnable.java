/*
 * Applies one fetched batch to ConsumeRecordFragment's views. It completes the pull refresh,
 * switches between the no-data view and the list, hands rows to the adapter with the current page
 * number and lets the fragment recheck load-more.
 */
package com.jalvotec.dkwg.fragment;

import android.view.View;

import java.util.List;

class UpdateListRunnable implements Runnable {
    final ConsumeRecordFragment fragment;
    final List list;

    UpdateListRunnable(ConsumeRecordFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {

        if (!this.fragment.isAttached()) {
            return;
        }
        this.fragment.listHolder.onRefreshComplete(300L);
        // A null batch, or an empty one on page 1, means no data; an empty later page still goes
        // to the adapter.
        if (this.list == null || (this.list.size() == 0 && this.fragment.pageNo == 1)) {
            this.fragment.noDataView.setVisibility(View.VISIBLE);
            this.fragment.listHolder.setVisibility(View.GONE);
            this.fragment.listView.setEnabled(false);
        } else {
            this.fragment.noDataView.setVisibility(View.GONE);
            this.fragment.listHolder.setVisibility(View.VISIBLE);
            this.fragment.listView.setEnabled(true);
            this.fragment.adapter.addItems(this.list, this.fragment.pageNo);
        }

        this.fragment.checkLoadMore();

    }
}

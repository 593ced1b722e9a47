/*
 * Forwards a row click in the latest-subject list to the stock list screen, passing the adapter's
 * parallel market-number and code lists and the clicked row position.
 */
package com.velrodor.market.subject.adapter;

import android.support.v7.widget.RecyclerView;

import com.velrodor.common.theme2.SchemeRouter;

class LatestClickForwarder implements SubjectLatestAdapter.ItemClickListener {
    final SubjectLatestAdapter adapter;

    LatestClickForwarder(SubjectLatestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder viewHolder) {
        SchemeRouter.openStockList(adapter.context, adapter.numbers, adapter.codes, position);
    }
}

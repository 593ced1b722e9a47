/*
 * Clicking the fail view swaps it for the loading view and calls loadNews again. loadedCount is
 * kept, so the request size is still loadedCount plus pageSize.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SelfNewsFragment fragment;

    RetryClickListener(SelfNewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadFailLayout.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.noDataView.setVisibility(View.GONE);
        fragment.loadNews();
    }
}

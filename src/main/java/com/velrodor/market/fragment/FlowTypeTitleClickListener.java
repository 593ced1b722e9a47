/*
 * Retries FlowTypeFragment's load from the empty view, but only after a network failure; an
 * empty-data view ignores the click.
 */
package com.velrodor.market.fragment;

import android.view.View;

class FlowTypeTitleClickListener implements View.OnClickListener {
    final FlowTypeFragment fragment;

    FlowTypeTitleClickListener(FlowTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loadFailed) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.loadFlowData();
        }
    }
}

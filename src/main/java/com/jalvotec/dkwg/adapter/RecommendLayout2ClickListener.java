/*
 * Click handler for the second slot of a recommendation page. It reports the page position with
 * item index 1 to the adapter's listener, read at click time and skipped when unset.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

class RecommendLayout2ClickListener implements View.OnClickListener {
    final RecommendPagerAdapter adapter;
    final int position;

    RecommendLayout2ClickListener(RecommendPagerAdapter recommendPagerAdapter, int position) {
        adapter = recommendPagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, 1);
        }
    }
}

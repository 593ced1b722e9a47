/*
 * Forwards a tap on a page's first card to the adapter's view model as slot 0, with the pager
 * position captured when the page was built.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.view.View;

class FirstCardClickListener implements View.OnClickListener{
    final BigCastPagerAdapter adapter;
    final int position;

    FirstCardClickListener(BigCastPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.viewModel != null) {
            adapter.viewModel.openRecommendDetail(position, 0);
        }
    }
}

/*
 * Forwards a tap on a page's second card to the adapter's view model as slot 1, with the pager
 * position captured when the page was built.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.view.View;

class SecondCardClickListener implements View.OnClickListener{
    final BigCastPagerAdapter adapter;
    final int position;

    SecondCardClickListener(BigCastPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
            if (adapter.viewModel != null) {
                adapter.viewModel.openRecommendDetail(position, 1);
            }

    }
}

/*
 * Forwards a tap on a page's third card to the adapter's view model as slot 2, with the pager
 * position captured when the page was built.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.view.View;

class ThirdCardClickListener implements View.OnClickListener{
    final BigCastPagerAdapter adapter;
    final int position;

    ThirdCardClickListener(BigCastPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.viewModel != null) {
            adapter.viewModel.openRecommendDetail(position, 2);
        }
    }
}

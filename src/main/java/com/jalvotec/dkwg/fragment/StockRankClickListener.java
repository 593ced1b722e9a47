/*
 * Opens StockRankActivity for a tapped fund-flow row, rebuilding the rank title and code from the
 * row's own text instead of from the list data. Category 1 opens a trade ranking and category 2 a
 * concept ranking. Any other category does nothing.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.market.StockRankActivity;

class StockRankClickListener implements android.view.View.OnClickListener {
    final ViewGroup container;
    final FundFlowFragment.FundFlowAdapter adapter;

    StockRankClickListener(FundFlowFragment.FundFlowAdapter adapter_, ViewGroup group) {
        adapter = adapter_;
        container = group;
    }

    @Override
    public void onClick(View v) {
        // the first child holds "name:code"
        TextView tv_title = (TextView) container.getChildAt(0);
        // Example: the text Alpha:601 gives title[0] Alpha as the rank title and title[1] 601 as
        // the code.
        String[] title = tv_title.getText().toString().split(":");
        Intent intent1 = new Intent();
        // The category is read from the fragment at click time, through the adapter.
        if(adapter.fragment.category == 1){
            intent1.setClass(adapter.fragment.getActivity(), StockRankActivity.class);
            intent1.putExtra("RankTitle",title[0]);
            intent1.putExtra("RankType","trade");
            intent1.putExtra("RankCode",title[1]);
            adapter.fragment.startActivity(intent1);
        }else if(adapter.fragment.category == 2){
            intent1.setClass(adapter.fragment.getActivity(), StockRankActivity.class);
            intent1.putExtra("RankTitle",title[0]);
            intent1.putExtra("RankType","concept");
            intent1.putExtra("RankCode",title[1]);
            adapter.fragment.startActivity(intent1);
        }
    }
}

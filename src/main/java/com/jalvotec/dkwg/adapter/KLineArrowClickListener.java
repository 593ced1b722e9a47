/*
 * Toggles a market row's mini chart between shown and hidden when the arrow is tapped, and swaps
 * the arrow between its up and down icons. The new state is also written to the CombMarket, so
 * MarketAdapter restores it when the row is bound again.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.CombMarket;

class KLineArrowClickListener implements  View.OnClickListener {
    final  View kLineView;
    final  CombMarket combMarket;
    final  ImageView arrowView;

    KLineArrowClickListener(MarketAdapter outer, View view, CombMarket item, ImageView arrowView) {
        this.outer=outer;

        this.kLineView = view;
        this.combMarket = item;
        this.arrowView = arrowView;
    }

    final MarketAdapter outer;

    @Override public void onClick(View v) {
        // The direction is decided by the view's current visibility, not by the stored field.
        if (kLineView.getVisibility() == View.GONE) {
            //展开
            combMarket.visibility = View.VISIBLE;
            kLineView.setVisibility(combMarket.visibility);
            arrowView.setImageResource(R.drawable.simple_kline_arrow_top);
        } else {

            //隐藏
            combMarket.visibility = View.GONE;
            kLineView.setVisibility(combMarket.visibility);
            arrowView.setImageResource(R.drawable.simple_kline_arrow_down);
        }
    }
}

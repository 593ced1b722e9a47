/*
 * Toggles a market row's mini chart when the change-rate text is tapped, with the same effect as
 * the arrow listener: it flips visibility, swaps the arrow icon and stores the state in the
 * CombMarket so that a rebind restores it.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.CombMarket;

class KLineToggleClickListener implements View.OnClickListener {
    final View kLineView;
    final CombMarket combMarket;
    final ImageView arrowView;

    KLineToggleClickListener(MarketAdapter outer, View view, CombMarket item, ImageView arrowView) {
        this.outer=outer;

        this.kLineView = view;
        this.combMarket = item;
        this.arrowView = arrowView;
    }

    final  MarketAdapter outer;

    @Override
    public void onClick(View v) {
        if (kLineView.getVisibility() == View.GONE) {
            // The state is stored before it is applied, so after a tap the view and the item hold
            // the same value.
            combMarket.visibility = View.VISIBLE;
            //展开
            kLineView.setVisibility(combMarket.visibility);
            arrowView.setImageResource(R.drawable.simple_kline_arrow_top);
        } else {
            combMarket.visibility = View.GONE;
            //隐藏
            kLineView.setVisibility(combMarket.visibility);
            arrowView.setImageResource(R.drawable.simple_kline_arrow_down);

        }
    }
}

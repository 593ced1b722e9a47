package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.market.F10DetailsActivity;

/**
 * 交易数据点击事件
 *
 */

class TradeDataClickListener implements View.OnClickListener {
    final F10Fragment fragment;

    TradeDataClickListener(F10Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the F10 details screen on page type 3; the code is the fragment's symbol.
        Intent intent = new Intent(fragment.getActivity(), F10DetailsActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("code", fragment.getSymbol());
        intent.putExtra("title", "交易数据");
        fragment.startActivity(intent);
    }
}

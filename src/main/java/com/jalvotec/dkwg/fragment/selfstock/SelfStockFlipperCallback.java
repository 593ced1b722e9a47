/*
 * Handles the reply to the tip banner request. On success the beans go to the fragment to display.
 * On failure the banner area collapses to the thin tip line.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.jalvotec.dkwg.entity.stock.SelfStockViewFlipperBean;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

/**
 * 实现自选股接口的回调
 */
class SelfStockFlipperCallback extends RequestCallback<SelfStockViewFlipperBean> {
    final SelfStockFragment owner;

    SelfStockFlipperCallback(SelfStockFragment selfStockFragment, Class cls) {
        super(cls);
        owner = selfStockFragment;
    }

    @Override
    public void onSuccess(List<SelfStockViewFlipperBean> beans) {
        // The base class handles the reply first, then the fragment shows the beans.
        super.onSuccess(beans);
        owner.showTips(beans);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        // Leaves the same layout state as "hide for today": tip layout gone, tip line visible.
        owner.tipLayout.setVisibility(View.GONE);
        owner.tipLine.setVisibility(View.VISIBLE);
    }
}

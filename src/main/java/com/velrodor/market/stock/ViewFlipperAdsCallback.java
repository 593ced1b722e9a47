/*
 * Request callback that fills MarketStockFragment's ViewFlipper with one clickable title row per
 * ad in a successful response. Before building anything, it checks the time saved by
 * AdCloseListener and keeps the container hidden until that time passes. Each row gets an
 * AdClickListener for its own action and an AdCloseListener that hides the whole container.
 * Rotation starts only when there is more than one ad.
 */
package com.velrodor.market.stock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.stock.MarketStockViewFlipperBean;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CacheUtils;

import java.util.List;

class ViewFlipperAdsCallback extends RequestCallback {
    final MarketStockFragment fragment;
    ViewFlipperAdsCallback(MarketStockFragment fragment,Class responseClass) {
        super(responseClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        onAdsLoaded((MarketStockViewFlipperBean) response);
    }

    public void onAdsLoaded(MarketStockViewFlipperBean response) {
        super.onSuccess(response);
        // Defaults to 0 when nothing is stored, so ads show until the user first closes them; the
        // stored value is the next midnight, so they come back the following day.
        long timestamp = CacheUtils.getConfigLong(this.fragment.getContext(), "market_stock_view_flipper_show_time", 0);
        long currentTime = System.currentTimeMillis();
        if(currentTime < timestamp) {
            this.fragment.flipperContainer.setVisibility(View.GONE);
            return;
        }
        List<MarketStockViewFlipperBean.AdsBean> flipperBeanList = response.getAds();
        // A null or empty ad list hides the container instead of leaving an empty flipper on
        // screen.
        if (flipperBeanList == null || flipperBeanList.size() <= 0) {
            this.fragment.flipperContainer.setVisibility(View.GONE);
        } else {
            this.fragment.flipperContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < flipperBeanList.size(); i++) {
                View view = View.inflate(this.fragment.getActivity(), R.layout.item_market_stock_viewflipper, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                ImageView ivClose = view.findViewById(R.id.iv_delete);
                tvTitle.setText(flipperBeanList.get(i).getTitle());
                String action = flipperBeanList.get(i).getAction();
                tvTitle.setOnClickListener(new AdClickListener(this,action));
                ivClose.setOnClickListener(new AdCloseListener(this));
                this.fragment.flipper.addView(view);
            }
            // A single ad stays static; with two or more, the flipper animates between them every
            // 3000 ms.
            if (flipperBeanList.size() > 1) {
                this.fragment.flipper.setInAnimation(this.fragment.getActivity(), R.anim.market_stock_viewflipper_in);
                this.fragment.flipper.setOutAnimation(this.fragment.getActivity(), R.anim.market_stock_viewflipper_out);
                this.fragment.flipper.setFlipInterval(3000);
                this.fragment.flipper.startFlipping();
            }
        }
    }

    @Override
    public void onFailure(int httpCode, int code, String msg, String errMsg) {
        super.onFailure(httpCode, code, msg, errMsg);
    }
}

/*
 * Close-button handler for the ad flipper: it hides the whole flipper container and saves a time
 * that ViewFlipperAdsCallback checks before showing ads again.
 */
package com.velrodor.market.stock;

import android.view.View;

import com.jalvotec.dkwg.util.CacheUtils;

import java.util.Calendar;

class AdCloseListener implements View.OnClickListener{
    final ViewFlipperAdsCallback outer;
    AdCloseListener(ViewFlipperAdsCallback outer){
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // 关闭后直到次日零点前不再显示
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        calendar.clear();
        // clear() zeroes the time fields, and the lenient Calendar rolls an out-of-range day over,
        // so 31 January plus one day becomes 1 February at 00:00.
        calendar.set(year, month, day + 1);
        long currentTimestamp = calendar.getTimeInMillis();
        CacheUtils.putConfigLong(outer.fragment.getContext(), "market_stock_view_flipper_show_time", currentTimestamp);
        outer.fragment.flipperContainer.setVisibility(View.GONE);
    }
}

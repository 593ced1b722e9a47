/*
 * Hides the tip banner until the start of tomorrow by saving tomorrow's midnight in the config and
 * collapsing the tip layout.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.jalvotec.dkwg.util.CacheUtils;

import java.util.Calendar;

//今日不在显示
class HideFlipperClickListener implements View.OnClickListener {

    final SelfStockFragment owner;

    HideFlipperClickListener(SelfStockFragment selfStockFragment) {
        owner = selfStockFragment;
    }

    @Override
    public void onClick(View view) {
        //表示明天显示
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // clear() zeroes the hour, minute, second and millisecond fields, so the saved time is
        // exactly midnight.
        calendar.clear();
        // Calendar is lenient, so day + 1 past the end of a month rolls over: January 31 gives
        // February 1 at 00:00.
        calendar.set(year, month, day + 1);
        long timeInMillis = calendar.getTimeInMillis();
        CacheUtils.putConfigLong(owner.getContext(), "self_stock_view_flipper_show_time", timeInMillis);
        owner.tipLayout.setVisibility(View.GONE);
        // The same layout swap as a failed tip request: the tip layout is gone and only the thin
        // tip line is shown.
        owner.tipLine.setVisibility(View.VISIBLE);
    }
}

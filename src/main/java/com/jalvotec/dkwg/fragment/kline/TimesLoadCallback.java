/*
 * Handles the minute-line reply: it swaps the loading view for the chart, gives the whole list to
 * the chart, and takes the first point's close as the fragment's preClose.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.view.View;

import com.jalvotec.dkwg.entity.KLineTime;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class TimesLoadCallback extends RequestCallback<KLineTime> {

    final TimesFragment fragment;

    TimesLoadCallback(TimesFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onSuccess(List<KLineTime> dataList) {
        super.onSuccess(dataList);

        fragment.loadingView.setVisibility(View.GONE);
        fragment.klineView.setVisibility(View.VISIBLE);
        fragment.klineView.setData(dataList, -1);

        // An empty list still shows the chart but keeps the previous preClose.
        if (dataList.size() > 0) {
            fragment.preClose = dataList.get(0).close;
        }
    }
}

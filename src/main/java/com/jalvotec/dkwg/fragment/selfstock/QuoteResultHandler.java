/*
 * Takes the quote response for the self-selected list and fills the fragment's quoteMap with keys
 * of the form "setCode-code". While defaultOrder holds, it also applies the main-flow order, then
 * re-sorts by the current column and redraws the adapter. Every path through onMarketData posts
 * refreshTask again after 2000 ms, so polling continues until onUserInvisible or onDestroyView
 * removes the task.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.data.AnalysisData;

 class QuoteResultHandler implements MarketDataListener {
    final SelfFundsFragment fragment;
    QuoteResultHandler( SelfFundsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onMarketData(MarketDataResponse response) {
        // The progress bar is hidden on every response, primary or not.
        fragment.progressBar.setVisibility(View.GONE);
        if (response.isPrimary()) {
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
            }
            List<AnalysisData> minutes = response.getMinutes();
            // An empty result shows the empty layout and still reschedules, so polling continues
            // for a list that may fill later.
            if (null == minutes || response.getMinutes().size() == 0) {
                //表示请求回来的数据没有自选数据
                fragment.contentLayout.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.handler.postDelayed(fragment.refreshTask, 2000);
                return;
            }
            List<AnalysisData> data = response.getMinutes();
            for (int i = 0; i < data.size(); i++) {
                AnalysisData quoteData = data.get(i);
                // The "setCode-code" key must match the key sortQuotes rebuilds and bindRow splits
                // on '-'. The first part is parsed as an int there.
                fragment.quoteMap.put(quoteData.setCode + "-" + quoteData.code, quoteData); //重新进行数据的索引
            }
            // defaultOrder stays true until the first header tap in SortClickListener.
            if (fragment.defaultOrder) { //表示默认排序的方式进行排列
                ArrayList<AnalysisData> defaultData = new ArrayList<>(fragment.quoteMap.values());
                ArrayList<String> keys = new ArrayList<>(fragment.quoteMap.keySet());
                //给data进行主力净流入值的排序
                Collections.sort(defaultData, new FlowComparator(this));
                //给key进行主力净流入值的排序
                Collections.sort(keys, new KeyComparator(this));
                // The map is rebuilt in sorted key order, and LinkedHashMap insertion order is the
                // row order. Each key is paired with the value at the same index in defaultData.
                fragment.quoteMap.clear();
                for (int i = 0; i < keys.size() ; i++) {
                    fragment.quoteMap.put(keys.get(i),defaultData.get(i));
                }
            }
            // Runs after the default pass. With the starting sortColumn 2 and sortState 2, this is
            // again main-flow descending.
            fragment.sortQuotes(fragment.sortColumn);
            fragment.adapter.setData(fragment.quoteMap);

        } else {
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.scheduleDefaultDismiss();
            }
        }
        fragment.handler.postDelayed(fragment.refreshTask, 2000);
    }
}

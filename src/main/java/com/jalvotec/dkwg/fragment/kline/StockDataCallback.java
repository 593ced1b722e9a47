/*
 * Handles the tick-quote reply for a TimesFragment. From the first returned record it sets the
 * fragment's preClose to that record's close price and redraws the five bid and ask levels.
 */
package com.jalvotec.dkwg.fragment.kline;

import com.jalvotec.dkwg.entity.StockNewData;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class StockDataCallback extends RequestCallback<StockNewData> {

    final TimesFragment fragment;

    StockDataCallback(TimesFragment fragment,Class clazz){
        super(clazz);

        this.fragment=fragment;
    }

        @Override
        public void onSuccess(List<StockNewData> dataList) {
        super.onSuccess(dataList);
        // An empty list leaves preClose and the level rows untouched.
        if (dataList.size()>0){
            StockNewData stockBean = dataList.get(0);
            fragment.preClose=(float)stockBean.getClosePrice();
            fragment.updateFifthOrder(stockBean);
        }
    }
}

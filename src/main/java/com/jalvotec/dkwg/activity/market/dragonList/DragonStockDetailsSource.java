/*
 * Fetches the detail data for one stock on one date and hands it to a single registered listener.
 * requestDragonStockDetail posts the date and code to the sales endpoint through RequestProvider.
 * The callback forwards either the failure or the parsed DragonSalesDataModel to the listener set
 * with setDragonStockDetailResult. If no listener is set when the response arrives, the result is
 * dropped.
 */
package com.jalvotec.dkwg.activity.market.dragonList;

import com.jalvotec.dkwg.entity.DragonSalesDataModel;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.HashMap;
import java.util.Map;

public class DragonStockDetailsSource {
    /**
     * Passed to each request as its context.
     */
    private DragonStockActivity mDragonStockActivity;
    DragonStockDetailResult mDragonStockDetailResult;

    public DragonStockDetailsSource(DragonStockActivity mDragonStockActivity) {
        this.mDragonStockActivity = mDragonStockActivity;
    }

    public void setDragonStockDetailResult(DragonStockDetailResult mDragonStockDetailResult) {
        this.mDragonStockDetailResult = mDragonStockDetailResult;
    }

    public void requestDragonStockDetail(String date, String code) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("date", date);
        map.put("code", code);

        RequestProvider.getInstance().post(mDragonStockActivity, map, "/front/stock/MKTSales.do", new RequestCallback<DragonSalesDataModel>(DragonSalesDataModel.class) {
            @Override
            public void onFailure(int returnCode, int statusCode, String headers, String result) {
                // The base handling runs first. The listener then receives the headers argument,
                // not the result body, as its error message.
                super.onFailure(returnCode, statusCode, headers, result);
                if (mDragonStockDetailResult != null) {
                    mDragonStockDetailResult.error(headers);
                }
            }

            @Override
            public void onSuccess(DragonSalesDataModel result) {
                super.onSuccess(result);
                if (mDragonStockDetailResult != null) {
                    mDragonStockDetailResult.success(result);
                }
            }
        });
    }

    public interface DragonStockDetailResult {
        void error(String message);

        void success(DragonSalesDataModel result);
    }
}

/*
 * Turns the simulated-account position response into an account summary and a list of held stocks,
 * hands both to the fragment through updateAll, then passes the banner image and action to
 * showBanner. The fragment creates a new callback for each request in loadPosition, and the
 * callback calls back into that same fragment instance.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.entity.SimulateTradeAccountInfo;
import com.jalvotec.dkwg.entity.StockHoldedModel;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AssetsDataCallback extends RequestCallback {

    final SimulateAssetsFragment fragment;

    AssetsDataCallback(SimulateAssetsFragment fragment, Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast assumes the response arrives as the JSONObject class passed to the constructor.
        handleResponse((JSONObject) o);
    }

    public void handleResponse(JSONObject res) {
        super.onSuccess(res);
        // Any exception in the steps below lands in the empty catch, so a malformed response
        // leaves the screen as it was.
        try {
            // Missing numeric fields fall back to 0 and missing text fields to the given default
            // strings, so an absent field does not stop parsing.
            double total_assets = res.optDouble("totalAssets", 0);
            double totalMarketValue = res.optDouble("totalMarketValue", 0);
            double total_amount = res.optDouble("totalDayIncome", 0);
            double total_income = res.optDouble("totalIncome", 0);
            String total_income_rate = res.optString("totalIncomeRate", "0.0%");
            double available_amount = res.optDouble("availableAmount", 0);
            String totalPosition = res.optString("totalPosition", String.valueOf("0.00%"));

            SimulateTradeAccountInfo accountInfo = new SimulateTradeAccountInfo();
            accountInfo.setTotal_assets(total_assets);
            accountInfo.setStock_value(totalMarketValue);
            accountInfo.setDay_income(total_amount);
            accountInfo.setTotal_income(total_income);
            accountInfo.setTotal_income_rate(total_income_rate);
            accountInfo.setAvailable_amount(available_amount);
            accountInfo.setTotalPosition(totalPosition);

            // getJSONArray throws when "list" is missing, which jumps to the catch and skips both
            // the screen update and the banner.
            JSONArray list = res.getJSONArray("list");
            if(list!=null){
                List<StockHoldedModel> stockHoldedList = new ArrayList<>();
                for(int i = 0; i<list.length(); i++){
                    StockHoldedModel holdedStock = GsonUtil.getGson().fromJson(list.getString(i),  StockHoldedModel.class);
                    stockHoldedList.add(holdedStock);
                }
                fragment.updateAll(stockHoldedList, accountInfo);
            }

            JSONObject activityInfo = res.optJSONObject("activityInfo");
            fragment.showBanner(activityInfo.optString("image"), activityInfo.optString("action"));

        } catch (Exception e) {

        }

    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
    }


}

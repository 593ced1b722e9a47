/*
 * Turns an account summary response into a SimulateTradeAccountInfo and a list of StockHoldedModel
 * holdings, then hands both to the owning SimulateTradeFragment through updateHoldings. onSuccess
 * casts the response to a JSONObject and passes it to parseAccountInfo. parseAccountInfo runs the
 * base RequestCallback success handling first and then reads each field with a default, so a
 * missing numeric key becomes 0 and a missing rate string becomes "0.0%" or "0.00%".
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

/**
 * 获取账户信息的回调
 */
class AccountInfoCallback extends RequestCallback {


    /**
     * Fragment that receives the parsed account and holdings; it is set once in the constructor.
     */
    final SimulateTradeFragment owner;

    /**
     * className goes to RequestCallback, the type the response is expected to take;
     * SimulateTradeFragment passes JSONObject so that onSuccess can cast to it.
     */
    AccountInfoCallback(SimulateTradeFragment fragment,Class className) {
        super(className);
        this.owner=fragment;
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject resultObject = (JSONObject)data;
        parseAccountInfo(resultObject);
    }

    /**
     * 解析账户信息
     */
    public void parseAccountInfo(JSONObject accountInfoJson) {
        // The base success handling runs before parsing, so it still runs when parsing below
        // throws.
        super.onSuccess(accountInfoJson);

        try {
            double total_assets = accountInfoJson.optDouble("totalAssets",0);//总资产
            double stock_value = accountInfoJson.optDouble("totalMarketValue",0);// 股票市值
            double day_income =accountInfoJson.optDouble("totalDayIncome",0);// 当日盈亏
            double total_income = accountInfoJson.optDouble("totalIncome",0);//总盈亏
            String total_income_rate = accountInfoJson.optString("totalIncomeRate","0.0%");// 总盈亏率
            double available_amount = accountInfoJson.optDouble("availableAmount",0);// 可用金额
            String totalPosition = accountInfoJson.optString("totalPosition",String.valueOf("0.00%"));
            SimulateTradeAccountInfo accountInfo=new SimulateTradeAccountInfo();
            accountInfo.setTotal_assets(total_assets);
            accountInfo.setStock_value(stock_value);
            accountInfo.setDay_income(day_income);
            accountInfo.setTotal_income(total_income);
            accountInfo.setTotal_income_rate(total_income_rate);
            accountInfo.setAvailable_amount(available_amount);
            accountInfo.setTotalPosition(totalPosition);
            // getJSONArray throws when "list" is missing or is not an array; the catch below takes
            // the exception, and then updateHoldings is not called at all.
            JSONArray jsonArray=accountInfoJson.getJSONArray("list");
            if(jsonArray!=null){
                List<StockHoldedModel>models=new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    // Each element is read back as a JSON string and mapped by Gson, so holding
                    // fields follow StockHoldedModel's field names.
                    StockHoldedModel model=GsonUtil.getInstance().fromJson(jsonArray.getString(i),StockHoldedModel.class);
                    models.add(model);
                }
                // Called once, after every holding is parsed; an empty "list" array yields an
                // empty models list and the account summary.
                owner.updateHoldings(models,accountInfo);
            }
        }catch (Exception ex){

        }

    }

    @Override
    public void onFailure(int code, int subCode,final String message,String orgMsg) {
        // Failure is left entirely to the base class; the owner fragment is not told.
        super.onFailure(code, subCode, message,orgMsg);
    }
}

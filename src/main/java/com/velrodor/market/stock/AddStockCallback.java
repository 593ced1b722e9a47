/*
 * Handles the response fetched before adding one stock to the watchlist. If the returned array
 * already holds 60 or more entries, it shows a limit toast and stops. Otherwise it records the
 * stock in the activity's selfStockManager, sends it to the server through SelfStockHelper, and
 * swaps the add button for the remove button. Code and id are fixed in the constructor, while name
 * and set code are read from the activity's currentData when the response arrives.
 */
package com.velrodor.market.stock;

import android.view.View;

import com.jalvotec.dkwg.entity.stock.StockAdd;
import com.jalvotec.pay.helper.SelfStockHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class AddStockCallback extends RequestCallback {

    final MarketStockActivity activity;
    final String code;
    final long id;

    AddStockCallback(MarketStockActivity marketStockActivity, Class aClass, String code, long id) {
        super(aClass);
        activity = marketStockActivity;
        this.code = code;
        this.id = id;
    }

    @Override
    public void onSuccess(Object object) {
        // The base class passes an Object, so the cast assumes the response was parsed into a
        // JSONArray; any other type throws ClassCastException here.
        onAddSuccess((JSONArray) object);
    }

    public void onAddSuccess(JSONArray t) {
        super.onSuccess(t);
        // A null array does nothing: no toast, no add, no button change.
        if (t != null) {
            // The limit is inclusive: an array with 60 entries is rejected, while one with 59 goes
            // on to the add.
            if (t.length() >= 60) {
                ToastUtil.showShortToast(activity, "您的自选已达到上限,请删除后添加");
                return;
            }
            // The local manager is updated first. The server call below reports to a callback that
            // ignores its result, so the toast and button swap happen without waiting for the
            // server.
            activity .selfStockManager.addStockWithSetCode(code, activity.currentData.setCode, activity.currentData.name, id);
            List<StockAdd> datas = new ArrayList<StockAdd>(1);
            StockAdd st = new StockAdd();
            st.setCode(code);
            st.setName(activity. currentData.name);
            // Prefixing "" turns the numeric set code into a String for the JSON payload.
            st.setSetCode("" + activity. currentData.setCode);
            datas.add(st);
            // The payload is a one-element JSON array holding this stock's code, name and set
            // code.
            String param = GsonUtil.getGson().toJson(datas);
            SelfStockHelper.addSelfStock(activity, param, activity. currentData.name, new AddStockNoopCallback(this));
            ToastUtil.showShortToast(activity, "添加成功");
            activity.ll_add_stock.setVisibility(View.GONE);
            activity.ll_remove_stock.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onFailure(int errorCode, int resultCode, String errorData, String msg) {
        super.onFailure(errorCode, resultCode, errorData, msg);
    }
}

/*
 * Turns a rank page response into SimulateRank rows for SimulateRankFragment. It sets each row's
 * clickable flag, ends the refresh state, and then appends or replaces the rows. Finally it
 * updates the load-more state and tips and pushes the list to the view; failures and parse errors
 * only end the refresh.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.SimulateRank;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class SimulateRankCallback extends RequestCallback {

    /**
     * True for pull-to-refresh, which makes appendRanks replace the list instead of adding to it.
     */
    final boolean isRefresh;
    final SimulateRankFragment fragment;

    SimulateRankCallback(SimulateRankFragment fragment, Class cls, boolean isRefresh) {
        super(cls);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(Object data) {
        handleRankJson((JSONObject) data);
    }

    public void handleRankJson(JSONObject jsonData) {
        super.onSuccess(jsonData);

        try {
            // Only a value of 1 makes rows clickable; a missing key reads as 0 through optInt, so
            // no row is clickable then.
            int type = jsonData.optInt("position_detail_show");
            String listJson = jsonData.optString("list");
            ArrayList<SimulateRank> list = JsonListParser.parseJsonList(listJson, SimulateRank.class);
            for (SimulateRank rank : list) {
                rank.clickable = (type == 1);
            }

            //网络请求结果返回，停止刷新状态
            fragment.stopRefresh();

            //添加数据，并去重
            fragment.appendRanks(list, isRefresh);

            //更新加载更多按键状态，及刷新提示语句
            fragment.updateLoadMoreAble();

            //刷新数据显示
            fragment.notifySourceChanged();

        } catch (Exception e) {
            // A parse error ends the refresh but leaves the current rows and the paging state as
            // they were.
            fragment.stopRefresh();
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        fragment.stopRefresh();
    }
}

/*
 * Handles the sector ranking response for SectorRankFragment. It ends the pull-to-refresh
 * indicator after 500 ms and parses the array with owner.parseRankItems, which orders items by the
 * current sort. A non-empty result replaces rankItems in place before refreshSortViews redraws the
 * list. A failure also ends the indicator.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import java.util.List;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONArray;

/**
 * 数据列表的回调
 */
class RankListCallback extends RequestCallback {


    final SectorRankFragment owner;

    /**
     * clazz is the expected response type; SectorRankFragment passes JSONArray so that onSuccess
     * can cast to it.
     */
    RankListCallback(SectorRankFragment fragment2,Class clazz) {
        super(clazz);
        this.owner=fragment2;
    }

    @Override
    public void onSuccess(Object data) {
        JSONArray jsonArray = (JSONArray) data;
        handleRankData(jsonArray);
    }

    /**
     * 有数据返回
     */
    public void handleRankData(JSONArray jsonArray) {
        // Base success handling runs first, before the list is touched.
        super.onSuccess(jsonArray);
        //延时0.5秒
        owner.rankList.onRefreshComplete(500L);

        //处理并显示数据
        List<Object> tempRankData = owner.parseRankItems(jsonArray);
        // An empty or failed parse keeps the rows already shown rather than clearing them.
        if (tempRankData != null && tempRankData.size() > 0) {
            //添加
            owner.rankItems.clear();
            // The list is changed in place because the adapter holds this same list instance.
            owner.rankItems.addAll(tempRankData);
            owner.refreshSortViews();
        }
    }


    @Override
    public void onFailure(int code, int subCode,final String message,String orgMsg) {
        super.onFailure(code, subCode, message,orgMsg);
        owner.rankList.onRefreshComplete(500L);
    }
}

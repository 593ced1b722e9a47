/*
 * Delivers a ranking response as a raw string to StockRankFragment. It remembers which endpoint
 * was requested, so the fragment knows whether to rebuild the stock list or the sector list.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.http.RequestCallback;

/**
 * 解析排行榜数据
 */
class StockRankCallback extends RequestCallback {

    final StockRankFragment fragment;
    final String path;

    StockRankCallback(StockRankFragment fragment, Class class1, String apiPath) {
        super(class1);
        this.fragment = fragment;
        this.path = apiPath;
    }

    @Override
    public void onSuccess(Object contentObject) {
        handleSuccess((String) contentObject);
    }

    /**
     * Parsing must run before updateRankAdapter, because the adapter only re-renders the list that
     * parseRankData has just refilled.
     */
    public void handleSuccess(String jsonStr) {
        super.onSuccess(jsonStr);
        fragment.parseRankData(path, jsonStr);
        fragment.updateRankAdapter(path);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
    }
}

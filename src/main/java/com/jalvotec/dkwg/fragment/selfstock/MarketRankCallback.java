/*
 * Receives the response of one stock-ranking request as a JSON array. The base callback handles it
 * first, then the owning MarketRankFragment parses the rows and shows them. Failures are left
 * entirely to the base callback.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import org.json.JSONArray;

import com.jalvotec.dkwg.http.RequestCallback;

/**
 * 个股排行请求回调
 */
class MarketRankCallback extends RequestCallback {

    final MarketRankFragment fragment;

    MarketRankCallback(MarketRankFragment fragment, Class class1) {
        super(class1);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object contentObject) {
        handleSuccess((JSONArray) contentObject);
    }

    public void handleSuccess(JSONArray arrays) {
        super.onSuccess(arrays);
        fragment.showMarkets(fragment.parseMarkets(arrays));
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
    }
}

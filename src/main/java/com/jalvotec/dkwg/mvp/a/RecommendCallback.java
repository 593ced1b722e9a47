/*
 * Turns the recommend position response into the home strategy banner. It passes the url, the long
 * and short strategy text, and the position value as a rate to HomePresenter.bindStrategy. A
 * failure stops the view's refresh indicator.
 */
package com.jalvotec.dkwg.mvp.a;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONObject;

class RecommendCallback extends RequestCallback {

    final HomePresenter presenter;

    RecommendCallback(HomePresenter p, Class cls) {
        super(cls);
        this.presenter = p;
    }

    @Override
    public void onSuccess(Object obj) {
        handleRecommend((JSONObject) obj);
    }

    public void handleRecommend(JSONObject jObj) {
        super.onSuccess(jObj);
        // optString and optDouble return defaults for missing keys instead of throwing, so a
        // partial response still binds.
        presenter.bindStrategy(jObj.optString("url"),
                jObj.optString("longStrategy"),
                jObj.optString("shortStrategy"),
                jObj.optDouble("position"));
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        presenter.view.stopRefreshing();
    }
}

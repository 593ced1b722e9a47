/*
 * Handles the reply to MarketPresenter's index-bottom request. A success payload is cast to
 * JSONObject and passed to the base callback first. It is then split into three arrays: industry
 * and concept are deserialized by Gson into TradeUpDown lists through the two token classes, and
 * stock is flattened by presenter.parseMarkets. The listener receives all three under code 2; a
 * failure sends code 2 with nulls.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalvotec.dkwg.entity.Market;
import com.jalvotec.dkwg.entity.TradeUpDown;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.GsonUtil;

class IndexBottomCallback extends RequestCallback {

    final MarketPresenter presenter;

    IndexBottomCallback(MarketPresenter presenter, Class clazz) {
        super(clazz);

        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        onIndexBottomLoaded((JSONObject) object);
    }


    public void onIndexBottomLoaded(JSONObject jsonObject) {

        super.onSuccess(jsonObject);

        // Nothing is dispatched when no listener is attached or the body is null.
        if (presenter.listener != null && jsonObject != null) {
            JSONArray industryList = jsonObject.optJSONArray("industry");

            JSONArray stockList = jsonObject.optJSONArray("stock");

            JSONArray conceptList = jsonObject.optJSONArray("concept");

            Type industryToken = new IndustryListToken(this).getType();

            List<TradeUpDown> industry = GsonUtil.getGson().fromJson(industryList.toString(), industryToken);

            List<Market> stockMarket = presenter.parseMarkets(stockList);

            Type conceptToken = new ConceptListToken(this).getType();

            List<TradeUpDown> concept = GsonUtil.getGson().fromJson(conceptList.toString(), conceptToken);

            // Code 2 tells the listener this is the bottom section; IndexTopCallback uses 1.
            presenter.listener.dispatch(2, industry, stockMarket, concept);

        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        if (presenter.listener != null) {
            presenter.listener.dispatch(2, null, null);
        }

    }

}

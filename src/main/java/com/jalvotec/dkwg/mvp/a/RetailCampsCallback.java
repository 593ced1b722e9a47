/*
 * Handles the recommended content request as a raw JSON string. It caches the string under
 * "home_retail_camps_key", parses it into retail camp recommendations, hides loading, and binds
 * the list when parsing returns one. Any exception while caching or parsing goes to onFailure with
 * the request_server_error message, which also hides loading.
 */
package com.jalvotec.dkwg.mvp.a;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.HomeRetailCampsModel;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CacheUtils;

import java.util.List;

class RetailCampsCallback extends RequestCallback {

    final HomePresenter presenter;

    RetailCampsCallback(HomePresenter p, Class cls) {
        super(cls);
        this.presenter = p;
    }

    @Override
    public void onSuccess(Object obj) {
        handleRetailCamps((String) obj);
    }

    public void handleRetailCamps(String json) {
        super.onSuccess(json);
        try {
            // The text is written before parsing, so a response that fails to parse is still
            // cached; loadCachedData then meets the same failure on the next start and only logs
            // it.
            CacheUtils.writeFile(presenter.activity.getApplicationContext(), "home_retail_camps_key", json);
            List<Recommend<HomeRetailCampsModel>> data = Recommend.toRetailCampsList(json);
            // A null list only hides loading, and the view keeps its previous retail camps.
            if (data == null) {
                presenter.view.hideLoading(500);
                return;
            } else {
                presenter.view.hideLoading(500);
            }
            presenter.bindRetailCamps(data);
        } catch (Exception e) {
            onFailure(0, -1, presenter.activity.getString(R.string.request_server_error), "");
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        presenter.view.hideLoading(500);
    }
}

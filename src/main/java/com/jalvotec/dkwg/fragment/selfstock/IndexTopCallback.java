/*
 * Receives MarketPresenter's index-top reply and runs the base success or failure handling first.
 * It then dispatches code 1 to the listener, with the MarketIndexTop result or with null on
 * failure; a null success result is not dispatched.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.entity.MarketIndexTop;
import com.jalvotec.dkwg.http.RequestCallback;

class IndexTopCallback extends RequestCallback {

    final MarketPresenter presenter;

    IndexTopCallback(MarketPresenter presenter, Class clazz) {
        super(clazz);

        this.presenter = presenter;
    }


    @Override
    public void onSuccess(Object object) {
        onIndexTopLoaded((MarketIndexTop) object);
    }

    public void onIndexTopLoaded(MarketIndexTop result) {

        super.onSuccess(result);

        if (presenter.listener != null && result != null) {
            presenter.listener.dispatch(1, result);
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        if (presenter.listener != null) {
            presenter.listener.dispatch(1, null);
        }
    }

}

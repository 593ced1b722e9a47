/*
 * Request callback for the big cafe list. On success it passes the list to
 * HomePresenter.bindBigCafe, which shows it even when it is null. On failure it only asks the
 * presenter's view to hide loading after a delay of 500.
 */
package com.jalvotec.dkwg.mvp.a;

import com.jalvotec.dkwg.entity.HomeBigCafeModel;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class BigCafeCallback extends RequestCallback<HomeBigCafeModel> {

    final HomePresenter presenter;

    BigCafeCallback(HomePresenter presenter, Class cls) {
        super(cls);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<HomeBigCafeModel> news) {
        super.onSuccess(news);
        presenter.bindBigCafe(news);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        presenter.view.hideLoading(500);
    }
}

/*
 * Handles the product list request. Success binds the product's recommendList with the flag true.
 * Failure binds null with false. Both paths hide loading after a delay of 500.
 */
package com.jalvotec.dkwg.mvp.a;

import com.jalvotec.dkwg.entity.Product;
import com.jalvotec.dkwg.http.RequestCallback;

class ProductCallback extends RequestCallback {

    final HomePresenter presenter;

    ProductCallback(HomePresenter p, Class cls) {
        super(cls);
        this.presenter = p;
    }

    @Override
    public void onSuccess(Object obj) {
        handleProducts((Product) obj);
    }

    public void handleProducts(Product products) {
        super.onSuccess(products);
        presenter.view.hideLoading(500);
        // Loading is hidden before the list is bound.
        presenter.bindProducts(products.recommendList, true);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        presenter.view.hideLoading(500);
        // null with false tells the view there are no products.
        presenter.bindProducts(null, false);
    }

}

/*
 * Receives the quotes requested by SelfStockPresenter, writes each into the presenter's store for
 * the current user, and then asks the presenter's view to refresh; failures are only passed to the
 * base callback. It reads the presenter's package-private store, context and view, so init and
 * attachView must already have run.
 */
package com.jalvotec.dkwg.mvp.selfstock;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

/** 获取最新行情的回调. */
class StockTickCallback extends RequestCallback<Stock> {
	final SelfStockPresenter presenter;

	StockTickCallback(SelfStockPresenter presenter, Class cls) {
		super(cls);
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(List<Stock> stocks) {
		super.onSuccess(stocks);
		for (Stock quote : stocks) {
			presenter.store.updateQuote(quote, UserManager.getInstance().getUserId(presenter.context));
		}
		presenter.view.refreshStocks();
	}

	@Override
	public void onFailure(int status, int code, String message, String data) {
		super.onFailure(status, code, message, data);
	}
}

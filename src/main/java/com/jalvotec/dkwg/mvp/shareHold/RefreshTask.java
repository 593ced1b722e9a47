/*
 * Posted after a short delay to load the next page. It raises the presenter's page number before
 * calling loadList, so that page is the one requested.
 */
package com.jalvotec.dkwg.mvp.shareHold;

class RefreshTask implements Runnable {
    final ShareHoldPresenter presenter;

    RefreshTask(ShareHoldPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        final ShareHoldPresenter target = presenter;
        ++target.pageNo;
        presenter.loadList();
    }
}

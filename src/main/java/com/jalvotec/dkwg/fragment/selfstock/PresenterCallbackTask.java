/*
 * Runnable that forwards its stored argument array to the presenter's listener when run, doing
 * nothing if the listener is null at that moment.
 */
package com.jalvotec.dkwg.fragment.selfstock;

class PresenterCallbackTask implements Runnable {

    final MarketPresenter presenter;
    final Object[] args;


    PresenterCallbackTask(MarketPresenter presenter, Object[] args) {
        this.presenter = presenter;
        this.args = args;
    }

    @Override
    public void run() {
        if (presenter.listener != null) {
            presenter.listener.dispatch(args);
        }
    }
}

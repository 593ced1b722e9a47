package com.jalvotec.dkwg.fragment.selfstock;

class DataLoadEmitter implements io.reactivex.ObservableOnSubscribe<Object> {
    final SelfStockFragment fragment;

    DataLoadEmitter(SelfStockFragment selfStockFragment) {
        this.fragment = selfStockFragment;
    }

    // Loads the stocks, then signals completion
    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        this.fragment.loadStocks();
        // Runs only after loadStocks returns, so the completion handler sees the lists it
        // filled.
        emitter.onComplete();
    }
}

package com.velrodor.market.grail;

class HsgtDataCallback implements MarketDataLoader.ResultCallback {

    final GrailFragment fragment;

    HsgtDataCallback(GrailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(LoadResult result) {
        // A callback that arrives after the fragment went inactive stops here, which also ends the
        // polling loop.
        if (!fragment.isActive()) {
            return;
        }
        if (result.isSuccess()) {
            fragment.hsgtTrendView.setHSGTData(result.getTrendList());
        }
        // The message is re-armed even after a failed load, so a failed load is retried a minute
        // later.
        fragment.handler.sendEmptyMessageDelayed(GrailFragment.MSG_HSGT_REFRESH, 60000L);
    }
}

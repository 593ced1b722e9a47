package com.velrodor.market.grail;

class RzrqDataCallback implements MarketDataLoader.ResultCallback {

    final GrailFragment fragment;

    RzrqDataCallback(GrailFragment fragment) {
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
            fragment.rzrqTrendView.setRZRQData(result.getDailyList());
        }
        // The message is re-armed even after a failed load, so a failed load is retried a minute
        // later.
        fragment.handler.sendEmptyMessageDelayed(GrailFragment.MSG_RZRQ_REFRESH, 60000L);
    }
}

/*
 * Handles the XSJJ daily load: while the fragment is active it shows the capital list on success
 * and, success or not, reposts MSG_DPFX_REFRESH an hour later, so an inactive fragment ends the
 * chain.
 */
package com.velrodor.market.grail;

/**
 * XSJJ 数据加载回调，每小时重新请求
 *
 */
class DpfxCallback implements MarketDataLoader.ResultCallback {
    final GrailFragment owner;

    DpfxCallback(GrailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(LoadResult result) {
        if (!owner.isActive()) {
            return;
        }
        if (result.isSuccess()) {
            owner.xsjjView.setData(result.getCapitalList());
        }
        owner.handler.sendEmptyMessageDelayed(GrailFragment.MSG_DPFX_REFRESH, 60 * 60 * 1000);
    }
}

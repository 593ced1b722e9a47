/*
 * Shows the title spans on success and records the outcome in owner.ready, which is true only
 * after a failure, so onRetry reloads only then; refreshing stops either way.
 */
package com.velrodor.market.grail;

/**
 * 标题文案数据加载回调，失败时标记为可重试
 *
 */
class StatusCallback implements MarketDataLoader.ResultCallback {
    final GrailFragment owner;

    StatusCallback(GrailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(LoadResult result) {
        if (result.isSuccess()) {
            owner.setTitleSpans(result.getCallback());
            owner.ready = false;
        } else {
            owner.ready = true;
        }
        owner.stopRefreshing();
    }
}

/*
 * Posted by RelationManager.postResult to the main-looper handler, so listener.onResult runs on
 * the main thread. The manager is stored but run does not use it.
 */
package com.velrodor.market.stock;

class RelationRunnable implements Runnable {
    final StockRelation.RelationManager manager;
    final StockRelation.RelationListener listener;
    final StockRelation result;

    RelationRunnable(StockRelation.RelationManager manager, StockRelation.RelationListener listener, StockRelation result) {
        this.manager = manager;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.onResult(result);
    }
}

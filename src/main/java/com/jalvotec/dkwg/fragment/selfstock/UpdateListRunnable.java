/*
 * Holds a holdings list and, when run, passes it to owner.setHoldings, so the update can be posted
 * to run later on whatever queue receives it.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import java.util.List;

/**
 * 更新持仓列表的runnable
 */
class UpdateListRunnable implements Runnable{

    final SimulateTradeFragment owner;

    /**
     * Raw List passed through to setHoldings.
     */
    final List items;

    UpdateListRunnable(SimulateTradeFragment fragment, List list) {
        this.owner=fragment;
        this.items=list;
    }

    @Override
    public void run() {
        owner.setHoldings(items);
    }
}

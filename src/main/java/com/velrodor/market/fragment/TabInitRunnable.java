/*
 * Calls MarketTabFragment.setupTabs when the delayed post runs, attaching the tab adapter to the
 * pager.
 */
package com.velrodor.market.fragment;

class TabInitRunnable implements Runnable {

    final MarketTabFragment tabFragment;

    TabInitRunnable(MarketTabFragment fragment) {
        tabFragment = fragment;
    }

    @Override
    public void run() {
        tabFragment.setupTabs();
    }
}

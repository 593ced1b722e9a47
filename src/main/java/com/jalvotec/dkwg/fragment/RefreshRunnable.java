package com.jalvotec.dkwg.fragment;

/**
 * Runnable that calls onRefreshTime(0) on the fragment whose refresh task posted it.
 */
class RefreshRunnable implements Runnable {
    final BaseFragment host;

    RefreshRunnable(BaseFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.onRefreshTime(0);
    }
}

package com.jalvotec.dkwg.fragment;

/**
 * Runnable that calls onRefreshTime(0) on the fragment owning the given refresh task.
 */
class RefreshRunnable implements Runnable {
    final RefreshTimeFragment.RefreshTask host;

    RefreshRunnable(RefreshTimeFragment.RefreshTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Calls back into the task's enclosing instance.
        host.this$0.onRefreshTime(0);
    }
}

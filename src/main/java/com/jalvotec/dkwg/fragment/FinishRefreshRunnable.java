/*
 * Task that, when run, makes ConsumeRecordFragment load its data again.
 */
package com.jalvotec.dkwg.fragment;

class FinishRefreshRunnable implements Runnable {
    final ConsumeRecordFragment fragment;

    FinishRefreshRunnable(ConsumeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadData();
    }
}

/*
 * Runnable posted on the fragment's handler that sends the next quote request.
 */
package com.jalvotec.dkwg.fragment.selfstock;

 class RefreshTask implements Runnable {
    final SelfFundsFragment fragment;
    RefreshTask(SelfFundsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.requestQuotes();
    }
}

/*
 * Reports a failed load in ConsumeRecordFragment: it completes the pull refresh (passing 300),
 * marks load-more as failed and shows the message as a short toast.
 */
package com.jalvotec.dkwg.fragment;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final ConsumeRecordFragment fragment;
    final String message;

    ShowToastRunnable(ConsumeRecordFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        this.fragment.listHolder.onRefreshComplete(300L);
        this.fragment.listHolder.onLoadMoreFailed();
        Toast.makeText(this.fragment.getContext(), this.message, Toast.LENGTH_SHORT).show();
    }
}

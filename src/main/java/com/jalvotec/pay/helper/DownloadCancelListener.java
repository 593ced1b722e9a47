/*
 * Reacts to a cancelled download: for a forced update it finishes every activity in ActivityStack,
 * then it notifies the caller's CancelListener if one was given.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.router.ActivityStack;
import com.jalvotec.dkwg.util.DownloadAppUtils;

class DownloadCancelListener implements DownloadAppUtils.CancelListener {

    final AppUpdateChecker owner;
    final boolean forceUpdate;
    final DownloadAppUtils.CancelListener listener;

    DownloadCancelListener(AppUpdateChecker owner, boolean forceUpdate, DownloadAppUtils.CancelListener listener) {
        this.owner = owner;
        this.forceUpdate = forceUpdate;
        this.listener = listener;
    }

    @Override
    public void cancel() {
        // Runs before the delegate, so the caller's listener is notified only after the activities
        // have been told to finish.
        if (forceUpdate) {
            ActivityStack.getInstance().finishAll();
        }
        if (listener != null) {
            listener.cancel();
        }
    }
}

/*
 * Finishes a pull-down refresh on the UPSmartRefreshLayout it holds, and does nothing unless that
 * layout is still in the Refreshing state when run. Without a header the layout is reset at once;
 * with one, the value returned by the header's onFinish decides whether the spinner is reset,
 * animated back to 0, or left where it is.
 */
package com.velrodor.base.ui.pulltorefresh;

import com.velrodor.base.ui.pulltorefresh.constant.RefreshState;

class FinishRefreshRunnable implements Runnable {

    final UPSmartRefreshLayout layout;
    final boolean forceNotify;

    FinishRefreshRunnable(UPSmartRefreshLayout layout, boolean forceNotify) {
        this.layout = layout;
        this.forceNotify = forceNotify;
    }

    @Override
    public void run() {
        if (layout.state == RefreshState.Refreshing) {
            if (layout.refreshHeader != null) {
                // forceNotify reaches the header as its success flag; UPPullToRefreshHeader stamps
                // its last-update time only when it is true.
                int delayed = layout.refreshHeader.onFinish(layout, forceNotify);
                layout.notifyStateChanged(RefreshState.RefreshFinish);
                if (layout.multiPurposeListener != null) {
                    layout.multiPurposeListener.onHeaderFinish(layout.refreshHeader, forceNotify);
                }
                // A return of Integer.MAX_VALUE skips the spinner step and leaves the layout in
                // RefreshFinish; a spinner already at 0 has nothing to animate, so status is reset
                // directly.
                if (delayed < Integer.MAX_VALUE) {
                    if (layout.spinner == 0) {
                        layout.resetStatus();
                    } else {
                        layout.animSpinner(0, delayed);
                    }
                }
            } else {
                layout.resetStatus();
            }
        }
    }
}

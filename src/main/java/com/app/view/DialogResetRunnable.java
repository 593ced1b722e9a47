/*
 * Deferred cleanup after the panel fades out. It clears the container's background and children,
 * which marks the panel closed, and unselects the state indicator.
 */
package com.app.view;

import com.jalvotec.notes.R;

class DialogResetRunnable
        implements Runnable {
    final StockBottomBar owner;

    DialogResetRunnable(StockBottomBar bottomBar) {
        owner = bottomBar;
    }

    @Override
    public void run() {
        owner.dialogContainer.setBackgroundResource(R.color.transparent);
        owner.dialogContainer.removeAllViews();
        owner.dialogStateView.setSelected(false);
    }
}

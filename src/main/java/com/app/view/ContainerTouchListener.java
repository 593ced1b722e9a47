/*
 * Touch listener for the full-screen dialog overlay: every event it receives toggles the owner's
 * index panel and is consumed.
 */
package com.app.view;

import android.view.MotionEvent;
import android.view.View;

class ContainerTouchListener
        implements android.view.View.OnTouchListener {
    final StockBottomBar owner;

    ContainerTouchListener(StockBottomBar bottomBar) {
        owner = bottomBar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.toggleDialog();
        return true;
    }
}

/*
 * Touch interceptor for the trade popup. A touch outside the popup dismisses the owner's current
 * popup and is consumed; other events return false, so the popup handles them normally.
 */
package com.app.view;

import android.view.MotionEvent;
import android.view.View;

class TradePopupTouchListener implements android.view.View.OnTouchListener {
    final StockBottomBar owner;

    TradePopupTouchListener(StockBottomBar bottomBar) {
        owner = bottomBar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (owner.tradePopup != null)
                owner.tradePopup.dismiss();
            return true;
        }
        return false;
    }
}

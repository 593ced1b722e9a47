/*
 * When the trade popup reports dismissal, calls dismiss on whichever popup the owner currently
 * holds.
 */
package com.app.view;

class TradePopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final StockBottomBar owner;

    TradePopupDismissListener(StockBottomBar bottomBar) {
        owner = bottomBar;
    }

    @Override
    public void onDismiss() {
        if (owner.tradePopup != null)
            owner.tradePopup.dismiss();
    }
}

/*
 * Handles a tap on one of the minute popup's option rows: it records the option in the shared
 * static field, closes the popup and updates the popup tab's title. It then either reloads the
 * popup tab, if that tab is already showing, or switches to it.
 */
package com.velrodor.market.stock.tab;

import android.view.View;

/**
 * tab分时弹窗点击监听
 */
class TrendPopupClickListener implements View.OnClickListener {

    final TrendTabController controller;

    TrendPopupClickListener(TrendTabController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row index (0 to 4) that showMinutePopup stored.
        final int option = (int) v.getTag();
        TrendTabController.clickedOption = option;
        controller.dismissPopup();
        controller.setMinuteOption(TrendTabController.clickedOption);

        // Already on the popup tab: only reload and push data. Otherwise selectTab switches tabs,
        // and its styling step applies clickedOption again.
        if (controller.isPopupTab(controller.tabHost.getCurrentIndex())) {
            controller.onPageSelected();
            controller.pushMarketData();
        } else {
            controller.selectTab(controller.popupTabIndex);
        }
    }
}

/*
 * Lets the view models ask the hosting screen to open stock detail and to show or hide the loading
 * dialog.
 */
package com.jalvotec.dkwg.activity.market.investmentCalendar;

import com.jalvotec.dkwg.entity.Stock;

public interface ViewAction {

    void toStockDetail(Stock stock);

    void showLoadingDialog();

    void dismissLoadingDialog();
}

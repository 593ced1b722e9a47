/*
 * Moves the stock at the menu's index to the top of the displayed list, then closes the popup.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.SelfStock;

import java.util.List;

class MoveToTopClickListener implements View.OnClickListener {

    final SelfStockFragment owner;
    final int index;

    MoveToTopClickListener(SelfStockFragment selfStockFragment, int index) {
        owner = selfStockFragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // A stock already at position 0 is left in place. Any other index is moved to 0 through
        // moveStock using the user's stocks from the DAO.
        if (index != 0) {
            List<SelfStock> stockList = owner.stockDao.getStocksReversed(UserManager.getInstance().getUserId(owner.getActivity()));
            owner.moveStock(stockList, index, 0);
        }
        // The popup closes in both cases.
        owner.popupWindow.dismiss();

    }
}

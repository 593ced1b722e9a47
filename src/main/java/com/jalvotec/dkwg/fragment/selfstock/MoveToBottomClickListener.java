/*
 * Moves the stock at the menu's index to the end of the displayed list, then closes the popup.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.SelfStock;

import java.util.List;

class MoveToBottomClickListener implements View.OnClickListener {

    final SelfStockFragment owner;
    final int index;

    MoveToBottomClickListener(SelfStockFragment selfStockFragment, int index) {
        owner = selfStockFragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // With 5 stocks, index 4 is already last, so only the dismiss runs. Index 1 is moved to
        // position 4.
        if (index != owner.displayStocks.size() - 1) {
            // moveStock receives the current user's stocks freshly read from the DAO, together
            // with the source and target positions.
            List<SelfStock> stockList = owner.stockDao.getStocksReversed(UserManager.getInstance().getUserId(owner.getActivity()));
            owner.moveStock(stockList, index, owner.displayStocks.size() - 1);
        }
        owner.popupWindow.dismiss();

    }
}

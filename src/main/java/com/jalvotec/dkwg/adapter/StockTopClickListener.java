/*
 * Handles the pin-to-top tap on a stock row. It moves the stock to index 0 in the adapter's list
 * and refreshes the list. It then saves the new order through the adapter's db for the current
 * user, and shows a success toast only when the save succeeds.
 */
package com.jalvotec.dkwg.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.util.ToastUtil;

class StockTopClickListener implements View.OnClickListener {
    final StockAdapter adapter;
    final SelfStock stock;
    final int position;

    StockTopClickListener(StockAdapter adapter, SelfStock stock, int position) {
        this.adapter = adapter;
        this.stock = stock;
        this.position = position;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        // The list is reordered before saving, so the saved order already has the pinned stock at
        // the top.
        adapter.removeStock(stock);
        adapter.insertStock(stock, 0);
        adapter.moveItem(position, 0);
        adapter.notifyDataSetChanged();
        boolean isSucess;
        if (adapter.checkLogin()) {
            isSucess = adapter.db.saveStocksReversed(adapter.getStocks(), UserManager.getInstance().getUserId(adapter.context));
            if (isSucess) {
                ToastUtil.showShortToast(adapter.context, stock.getStock_name() + "置顶成功");
            }
        } else {
            isSucess = adapter.db.saveStocksReversed(adapter.getStocks(), UserManager.getInstance().getUserId(adapter.context));
            if (isSucess) {
                ToastUtil.showShortToast(adapter.context, stock.getStock_name() + "置顶成功");
            }
        }
    }
}

/*
 * Deletes one watched stock after the user confirms in the dialog opened by
 * DeleteStockClickListener. The stock's key, list position and owning fragment come from that
 * parent. The stock is removed from the local DAO, from quoteMap and from both displayStocks and
 * sourceStocks. When the user is logged in, the same stock is also sent to the server as a
 * one-item JSON list. When no stocks remain, the list is swapped for the add-stock layout and the
 * refresh loop is stopped.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.app.Dialog;
import android.view.View;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.stock.StockAdd;
import com.jalvotec.pay.helper.SelfStockHelper;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.ConfirmDialog;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

//删除自选股
class DeleteConfirmListener implements ConfirmDialog.ConfirmListener {

    /**
     * Supplies the key, the position and the owning SelfStockFragment that every step of the
     * delete reads.
     */
    final DeleteStockClickListener parent;

    DeleteConfirmListener(DeleteStockClickListener deleteStockClickListener) {
        parent = deleteStockClickListener;
    }

    @Override
    public void yes(Dialog dialog) {
        ArrayList<UPMarketData> arrayList = new ArrayList(parent.owner.quoteMap.values());
        // The key is "setCode-code": index 0 is the integer set code and index 1 is the stock code.
        String[] keyParts = parent.key.split("-");
        //已经登录
        if (parent.owner.isLoggedIn()) {
            // The local row goes first, keyed by code, integer set code and the current user id. A
            // key part that is not a number throws NumberFormatException here, before anything is
            // changed.
            parent.owner.stockDao.removeStockWithSetCode(keyParts[1], Integer.parseInt(keyParts[0]), UserManager.getInstance().getUserId(parent.owner.getActivity()));
            List<StockAdd> stockAddList = new ArrayList(1);
            StockAdd stockAdd = new StockAdd();
            stockAdd.setCode(keyParts[1]);
            // Parsing and then appending an empty string sends the set code as a plain decimal
            // string, so for key "1-600000" the JSON item carries setCode "1" and code "600000".
            stockAdd.setSetCode(Integer.parseInt(keyParts[0]) + "");
            stockAddList.add(stockAdd);
            String stockCodes = GsonUtil.getInstance().toJson(stockAddList);
            // The request is only started here, and the local removal and screen update below run
            // straight away without waiting for DeleteStockCallback.
            SelfStockHelper.delSelfStock(parent.owner.getActivity(), stockCodes, new DeleteStockCallback(this));
            parent.owner.quoteMap.remove(parent.key);
            // The same position indexes both lists, so displayStocks and sourceStocks must hold
            // the stock at that index in the same order.
            parent.owner.displayStocks.remove(parent.position);
            parent.owner.sourceStocks.remove(parent.position);
            if (parent.owner.sourceStocks.size() == 0) {
                parent.owner.stockList.setVisibility(View.GONE);
                parent.owner.tabLayout.setVisibility(View.GONE);
                parent.owner.addStockLayout.setVisibility(View.VISIBLE);
                // Removing the pending refreshRunnable ends the polling cycle, because
                // StockDataCallback only posts the next run after a response arrives.
                parent.owner.handler.removeCallbacks(parent.owner.refreshRunnable);
            }
            parent.owner.stockAdapter.setData(parent.owner.quoteMap);
            ToastUtil.showShortToast(parent.owner.getActivity(), "删除自选成功");
        } else {
            // When logged out, the stock exists only in the local DAO, so the removal skips the
            // server request and otherwise does the same steps.
            parent.owner.stockDao.removeStockWithSetCode(keyParts[1], Integer.parseInt(keyParts[0]), UserManager.getInstance().getUserId(parent.owner.getActivity()));
            parent.owner.quoteMap.remove(parent.key);
            parent.owner.displayStocks.remove(parent.position);
            parent.owner.sourceStocks.remove(parent.position);
            if (parent.owner.sourceStocks.size() == 0) {
                parent.owner.stockList.setVisibility(View.GONE);
                parent.owner.tabLayout.setVisibility(View.GONE);
                parent.owner.addStockLayout.setVisibility(View.VISIBLE);
                parent.owner.handler.removeCallbacks(parent.owner.refreshRunnable);
            }
            parent.owner.stockAdapter.setData(parent.owner.quoteMap);
            ToastUtil.showShortToast(parent.owner.getActivity(), "删除自选成功");
        }
        dialog.dismiss();
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}

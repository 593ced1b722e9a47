/*
 * Handles a tap on a search row's add control. When the self-stock list is full it shows a toast
 * and stops. Otherwise it saves the stock for userId through the adapter's SelfStockDao and
 * redraws the list. Logged-in users also get a remote add through SelfStockHelper, and that call's
 * outcome goes to AddStockCallback.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.pay.helper.SelfStockHelper;
import com.jalvotec.dkwg.util.ToastUtil;

class AddStockClickListener implements View.OnClickListener {

    final StockSearchAdapter adapter;
    final Fmstock stock;
    final long userId;

    AddStockClickListener(StockSearchAdapter adapter, Fmstock stock, long userId) {
        this.adapter = adapter;
        this.stock = stock;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // The capacity check reads the user id fresh from UserManager, while the stock is stored
        // under the userId captured when the row was bound.
        boolean hasRoom = SelfStockDao.hasRoom(adapter.context,
                UserManager.getInstance().getUserId(adapter.context));
        if (!hasRoom) {
            ToastUtil.showShortToast(adapter.context,"您的自选已达到上限,请删除后添加");
            return;
        }


        // When logged in, the toast and redraw happen whatever addStock returns, and the local
        // save comes before the remote call.
        if (UserManager.getInstance().isLogin(adapter.context)) {
            ToastUtil.showShortToast(adapter.context,"添加自选成功");
            adapter.mSelfStockDao.addStock(stock.getCode(), stock.getName(), userId);
            adapter.notifyDataSetChanged();
            SelfStockHelper.addSelfStock(adapter.context, stock.getCode(), stock.getName(),
                    new AddStockCallback(this));
        } else {
            // When logged out, the toast and redraw happen only if addStock reports true.
            if (adapter.mSelfStockDao.addStock(stock.getCode(), stock.getName(), userId)) {
                ToastUtil.showShortToast(adapter.context,"添加自选成功");
                adapter.notifyDataSetChanged();
            }
        }
    }
}

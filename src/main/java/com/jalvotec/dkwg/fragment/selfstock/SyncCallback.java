/*
 * Finishes a sync after the server accepted the stocks. Each stock from the confirm listener's
 * list that is missing from the local DAO is added. The user's stocks are then re-read and sorted
 * by descending index. Both fragment lists are rebuilt from them and one quote refresh is
 * restarted. Failure only shows a toast.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.pay.helper.SelfStockHelper;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.Collections;
import java.util.List;

class SyncCallback implements SelfStockHelper.ActionCallback {

    final SyncConfirmListener parent;

    SyncCallback(SyncConfirmListener syncConfirmListener) {
        parent = syncConfirmListener;
    }

    @Override
    public void success(String str) {
        // Reverses the listener's own list in place, so the stocks are inserted into the DAO in
        // the opposite order from how they were given.
        Collections.reverse(parent.list);
        for (int i1 = 0; i1 < parent.list.size(); i1++) {
            SelfStock stockAdd = (SelfStock) parent.list.get(i1);
            String code = stockAdd.getStock_code();
            // Only stocks missing for this user and set code are added, so stocks that already
            // exist are not duplicated.
            if (parent.owner.stockDao.findStockWithSetCode(code, stockAdd.getSetCode(), UserManager.getInstance().getUserId(parent.owner.getContext())) == null) {
                parent.owner.stockDao.addStockWithSetCode(code, stockAdd.getSetCode(), stockAdd.getStock_name(), UserManager.getInstance().getUserId(parent.owner.getContext()));
            }
        }
        List list1 = parent.owner.stockDao.getStocksReversed(UserManager.getInstance().getUserId(parent.owner.getContext()));
        Collections.sort(list1, new SelfStockIndexComparator(this));
        parent.owner.displayStocks.clear();
        parent.owner.sourceStocks.clear();
        parent.owner.displayStocks.addAll(list1);
        // sourceStocks is copied from displayStocks, so both lists start in the same order, which
        // position-based removal relies on.
        parent.owner.sourceStocks.addAll(parent.owner.displayStocks);
        // Removing any pending run before posting leaves a single refresh chain instead of two
        // running in parallel.
        parent.owner.handler.removeCallbacks(parent.owner.refreshRunnable);
        parent.owner.handler.post(parent.owner.refreshRunnable);
        ToastUtil.showShortToast(parent.owner.getActivity(), "同步成功");
    }

    @Override
    public void fail(String str) {
        ToastUtil.showShortToast(parent.owner.getActivity(), "同步失败");
    }
}

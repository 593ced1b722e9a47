/*
 * Finishes a self-stock sync. On success it replaces every locally stored stock for the user with
 * the server's list, then saves the new sync version, so the version changes only after the data
 * does. A failure leaves both the local list and the version untouched.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

final class SelfStockListCallback extends RequestCallback<SelfStock> {

    final SelfStockDao selfStockDao;
    final long userId;
    final Context context;
    final String syncVersion;

    SelfStockListCallback(Class dateList, SelfStockDao selfStockDao, long userId, Context context, String syncVersion) {
        super(dateList);
        this.selfStockDao = selfStockDao;
        this.userId = userId;
        this.context = context;
        this.syncVersion = syncVersion;
    }

    @Override
    public void onSuccess(List<SelfStock> selfStocks) {
        super.onSuccess(selfStocks);
        // All existing rows are removed first so stocks dropped on the server disappear locally;
        // an empty reply therefore clears the list.
        List<SelfStock> list = selfStockDao.getStocks(userId);
        selfStockDao.removeStocks(list);
        for (SelfStock stock : selfStocks) {
            selfStockDao.replaceStock(stock, userId);
        }
        SelfStockHelper.saveSyncTime(context, userId, syncVersion);
    }

    @Override
    public void onFailure(int what, int errCode, String errMsg, String jsonData) {
        super.onFailure(what, errCode, errMsg, jsonData);
    }
}

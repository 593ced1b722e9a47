/*
 * Handles the server reply for a page of list rows. A non-empty page is saved to the local cache,
 * sets lastPageSize, is filtered against rows already shown and is passed to the view, and then
 * the backoff advances. A failure only reports its description to the view.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.AppLog;

import java.util.List;

// 接收服务器返回的大咖列表, 通知视图层更新数据。同时更新本地数据库的大咖列表。
class BigCastListLoadCallback extends RequestCallback<Bigcast> {
    final BigCastListDataSource dataSource;
    final BigCastListView2 listener;
    /**
     * True for forced reloads; it is passed on to showBigcasts, where true clears the shown rows
     * first.
     */
    final boolean refresh;

    BigCastListLoadCallback(BigCastListDataSource ds, Class type, BigCastListView2 listener, boolean refresh) {
        super(type);
        this.dataSource = ds;
        this.listener = listener;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(List<Bigcast> remoteDataList) {
        super.onSuccess(remoteDataList);
        // An empty page ends the refresh and load-more but leaves the backoff unchanged.
        if (remoteDataList.isEmpty()) {
            AppLog.debug("BigCastListDataSource", "remoteDataList is empty");
            dataSource.lastPageSize = 0;
            if (listener != null) {
                listener.showBigcasts(refresh, remoteDataList);
            }
            return;
        }
        // The full page is cached before filtering, so users already shown are stored again too.
        dataSource.localCache.addBigCasts(remoteDataList);
        // Set before showBigcasts, which reads it to decide whether more pages remain.
        dataSource.lastPageSize = remoteDataList.size();
        List<Bigcast> newFriends = dataSource.filterNewBigcasts(remoteDataList);
        if (listener != null) {
            listener.showBigcasts(refresh, newFriends);
        }
        dataSource.advanceBackoff();
    }
    @Override
    public void onFailure(int code, int retcode, String retdesc,
                          String respData) {
        super.onFailure(code, retcode, retdesc, respData);
        if (listener != null) {
            // In the list view model, showError only stops the refresh indicator.
            listener.showError(retdesc);
        }
    }

}

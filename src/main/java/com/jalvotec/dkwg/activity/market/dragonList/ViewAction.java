/*
 * Callbacks for refresh completion, opening a stock, and setting the adapter date.
 */
package com.jalvotec.dkwg.activity.market.dragonList;

public interface ViewAction {
    void onPullRefreshComplete();
    void toDragonStock(String date,String value,String name);
    void setAdapterDate(String adapterDate);
}

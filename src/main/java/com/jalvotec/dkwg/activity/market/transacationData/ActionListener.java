/*
 * Callbacks the view model uses to reach its host screen.
 */
package com.jalvotec.dkwg.activity.market.transacationData;

public interface ActionListener {
    void showToast(String s);

    void setRefreshComplete();

    void toDragonDetail();
}

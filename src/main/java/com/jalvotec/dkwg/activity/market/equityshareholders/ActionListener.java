/*
 * Callbacks through which the view model makes its host show a message and end the
 * pull-to-refresh.
 */
package com.jalvotec.dkwg.activity.market.equityshareholders;

public interface ActionListener {
    void showToast(String str);

    void setRefreshComplete();
}

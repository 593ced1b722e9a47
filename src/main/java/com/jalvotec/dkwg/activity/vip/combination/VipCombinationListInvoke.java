/*
 * Callbacks a screen supplies so the list view model can show loading and errors.
 */
package com.jalvotec.dkwg.activity.vip.combination;

public interface VipCombinationListInvoke {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void showMessage(String errorMsg);
}

/*
 * Callbacks the detail view model and its binding adapters use to reach their host screen: title,
 * access checks, navigation, messages, loading and refresh state.
 */
package com.jalvotec.dkwg.activity.vip.combination;

import android.view.View;

public interface VipCombinationDetailInvoke {
    void setCommonTitle(String name);

    boolean checkCanAction();


    void lookHistories(View view);


    void toProduct(String name, String code);


    void showMessage(String message);


    void showLoadingDialog();


    void dismissLoadingDialog();

    void onRefreshComplete(boolean isSuccess);
}

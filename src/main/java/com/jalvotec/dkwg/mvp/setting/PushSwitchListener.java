/*
 * Handles the result of a user-detail update; only when it succeeded does it refresh the settings
 * presenter and then fetch the message centre data.
 */
package com.jalvotec.dkwg.mvp.setting;

import com.jalvotec.pay.helper.UserHelper;

class PushSwitchListener implements UserHelper.UserDetailListener {
    final SettingPresenter presenter;

    PushSwitchListener(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (isSuccess) {
            presenter.onRefresh();
            presenter.fetchMessageCenter();
        }
    }
}

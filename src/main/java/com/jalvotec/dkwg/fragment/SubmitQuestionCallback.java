/*
 * Handles the question submission result, dismissing the pop-up loading dialog in both outcomes.
 * Success shows a toast and posts AckSuccess(true) on the default EventBus for subscribers
 * elsewhere; failure shows a recharge dialog for code 501 and the message as a toast otherwise.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.AckSuccess;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.RechargeDialogs;
import com.jalvotec.dkwg.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

class SubmitQuestionCallback extends RequestCallback {
    final BigcastListFragment fragment;
    final LoadingDialog loadingDialog;

    SubmitQuestionCallback(BigcastListFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        loadingDialog.dismiss();
        ToastUtil.showShortToast(fragment.getActivity(), "您的提问已成功发送，请注意接收回复通知");
        EventBus.getDefault().post(new AckSuccess(true));
    }

    @Override
    public void onFailure(int method, int code, String msg, String message) {
        super.onFailure(method, code, msg, message);
        loadingDialog.dismiss();
        // Code 501 is treated as a lack of balance rather than a general error.
        if (code == 501) {
            RechargeDialogs.showLackBalanceDialog(fragment.getActivity());
        } else {
            ToastUtil.showShortToast(fragment.getActivity(), msg);
        }
    }
}

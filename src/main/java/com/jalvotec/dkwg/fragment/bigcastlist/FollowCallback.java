/*
 * Handles the outcome of a follow or unfollow request for one cast item. Both outcomes dismiss the
 * loading dialog. On success, the item's followed flag is toggled and its notice count is stepped
 * through the view model, followed by a confirmation toast. On failure, the server's message is
 * shown. The activity must be a BaseActivity for the success toasts.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.app.Activity;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

class FollowCallback extends RequestCallback {
    final BigCastListViewModel viewModel;
    final LoadingDialog loadingDialog;
    final BigCastItemViewModel state;
    final Activity activity;

    FollowCallback(BigCastListViewModel viewModel, LoadingDialog loadingDialog, BigCastItemViewModel state, Activity activity) {
        this.viewModel = viewModel;
        this.loadingDialog = loadingDialog;
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        loadingDialog.dismiss();
        // The flag still holds the state from before the request. If it was followed, the request
        // was an unfollow; so the flag is read before being flipped.
        if(state.followed.get()) {
            state.followed.set(false);
            // Passes false to stepNumber when unfollowing and true when following, keeping the
            // count in step with the toggle.
            state.noticeNum.set(viewModel.stepNumber(state.noticeNum.get(), false));
            ((BaseActivity) activity).showImageWithTextToast("取消关注成功", null, R.drawable.attention_ok);
        } else {
            state.followed.set(true);
            state.noticeNum.set(viewModel.stepNumber(state.noticeNum.get(), true));
            ((BaseActivity) activity).showImageWithTextToast("关注成功", "请到个人中心查看", R.drawable.attention_ok);
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        loadingDialog.dismiss();
        ToastUtil.showShortToast(activity, message);
    }
}

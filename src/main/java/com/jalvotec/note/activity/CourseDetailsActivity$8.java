/*
 * Callback for the reward request. Success dismisses the dialog, shows a short toast, calls
 * sortReward with the price, rebinds award_person to mDetails.rewardInfo and logs a
 * "course_details_reward" statistics event. Failure dismisses the dialog, then either shows the
 * spent_recharge_tips alert or toasts the message.
 */
package com.jalvotec.note.activity;

import android.widget.Toast;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.setting.SettingActivity;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.manager.UserManager;
import com.jalvotec.note.util.AlertHelper;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.StatisticsUtil;

class CourseDetailsActivity$8 extends HttpCallback {
    final CourseDetailsActivity this$0;
    final LoadingDialog val$loadingDialog;
    final String val$price;

    CourseDetailsActivity$8(CourseDetailsActivity this$0, LoadingDialog loadingDialog, String str) {
        this.this$0 = this$0;
        this.val$loadingDialog = loadingDialog;
        this.val$price = str;
    }

    @Override
    public void onFailure(int code, int type, String msg, String data) {
        super.onFailure(code, type, msg, data);
        this.val$loadingDialog.dismiss();
        // For failure type 501, the alert is filled with the "coin" value stored through
        // UserManager rather than anything from the reply, and no toast is shown.
        if (type == 501) {
            String coin = UserManager.getInstance().getString(this.this$0, "coin");
            AlertHelper.show(this.this$0, this.this$0.getString(R.string.spent_recharge_tips, new Object[]{coin}), new CourseDetailsActivity$8$1(this));
            return;
        }
        this.this$0.showCusToast(msg);
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.val$loadingDialog.dismiss();
        Toast.makeText(this.this$0, "打赏成功", 0).show();
        this.this$0.sortReward(this.this$0, this.val$price);
        // award_person is rebound only after sortReward has run, reading mDetails.rewardInfo at
        // that point.
        this.this$0.award_person.setImages(this.this$0.mDetails.rewardInfo);
        StatisticsUtil.onEvent("course_details_reward", 0L, SettingActivity.class.getSimpleName(), null);
    }
}

/*
 * Callback for a coin reward request made from CourseDetailsActivity; both outcomes first dismiss
 * the loading dialog. On success it shows a toast, passes the price to sortReward, refreshes
 * award_person from mDetails.rewardInfo and sends an analytics event; on failure it either offers
 * a recharge or shows the server text.
 */
package com.jalvotec.dkwg.activity;

import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.setting.SettingActivity;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.RechargeDialogs;

class CourseDetailsActivity$8 extends RequestCallback {
    final CourseDetailsActivity activity;
    final LoadingDialog val$loadingUtils;
    final String val$price;

    CourseDetailsActivity$8(CourseDetailsActivity activity, LoadingDialog loadingUtils, String price) {
        this.activity = activity;
        this.val$loadingUtils = loadingUtils;
        this.val$price = price;
    }

    @Override
    public void onFailure(int statusCode, int errorCode, String responseText, String md5Code) {
        super.onFailure(statusCode, errorCode, responseText, md5Code);
        this.val$loadingUtils.dismiss();
        // 501: not enough coins, offer a recharge
        if (errorCode == 501) {
            // The user's current coin balance, read through UserManager, fills the recharge
            // prompt, and CourseDetailsActivity$8$1 receives the dialog's callback.
            String coinNum = UserManager.getInstance().getUserValue(this.activity, "coin");
            RechargeDialogs.showDialogWithCallback(activity, activity.getString(R.string.spent_recharge_tips, coinNum), new CourseDetailsActivity$8$1(this));
        } else {
            activity.showCusToast(responseText);
        }
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.val$loadingUtils.dismiss();
        Toast.makeText(this.activity, "打赏成功", Toast.LENGTH_SHORT).show();
        this.activity.sortReward(this.activity, this.val$price);
        this.activity.award_person.setImages(this.activity.mDetails.rewardInfo);
        AnalyticsUtils.sendCustomEvent("course_details_reward", 0L, SettingActivity.class.getSimpleName(), null);
    }
}

/*
 * Callback for the balance lookup made before a reward. Success compares the returned value with
 * val$price through CoinFloat, then either shows the spent_recharge_tips alert filled with rst or
 * goes on to reawardGive. Failure toasts the message.
 */
package com.jalvotec.note.activity;

import com.jalvotec.note.R;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.util.AlertHelper;

class CourseDetailsActivity$7 extends HttpCallback<String> {
    final CourseDetailsActivity this$0;
    final String val$price;

    CourseDetailsActivity$7(CourseDetailsActivity this$0, String str) {
        this.this$0 = this$0;
        this.val$price = str;
    }

    @Override
    public void onSuccess(String rst) {
        super.onSuccess(rst);
        // Only a strictly smaller result triggers the alert and stops; equal values go on to
        // reawardGive.
        if (this.this$0.CoinFloat(rst) < this.this$0.CoinFloat(this.val$price)) {
            AlertHelper.show(this.this$0, this.this$0.getString(R.string.spent_recharge_tips, new Object[]{rst}), new CourseDetailsActivity$7$1(this));
            return;
        }
        this.this$0.reawardGive(this.val$price);
    }

    @Override
    public void onFailure(int code, int type, String msg, String data) {
        super.onFailure(code, type, msg, data);
        this.this$0.showCusToast(msg);
    }
}

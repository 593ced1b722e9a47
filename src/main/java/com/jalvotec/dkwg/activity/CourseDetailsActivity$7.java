/*
 * Handles an amount returned before an award is given. If that amount, compared through CoinFloat,
 * is below the price, it shows a recharge dialog with the amount in its text; otherwise it calls
 * reawardGive with the price. An error is shown as a toast.
 */
package com.jalvotec.dkwg.activity;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.RechargeDialogs;

class CourseDetailsActivity$7 extends RequestCallback<String> {
 
    final String val$price;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$7(CourseDetailsActivity courseDetailsActivity, String str) {
        this.this$0 = courseDetailsActivity;
        this.val$price = str;
    }

    @Override
    public void onSuccess(String resultValue) {
        super.onSuccess(resultValue);
        // For example, a result of "5" against a price of "10" shows the dialog, while "10"
        // against "10" is not below it, so the award goes ahead.
        if (this.this$0.CoinFloat(resultValue) < this.this$0.CoinFloat(this.val$price)) {
            RechargeDialogs.showDialogWithCallback(this.this$0, this.this$0.getString(R.string.spent_recharge_tips, new Object[]{resultValue}), new CourseDetailsActivity$7$1(this));
            // Returning here means no award is given while the amount falls short.
            return;
        }
        this.this$0.reawardGive(this.val$price);
    }

    @Override
    public void onFailure(int errorCode, int i, String errorMsg, String errorData) {
        super.onFailure(errorCode, i, errorMsg, errorData);
        this.this$0.showCusToast(errorMsg);
    }
}

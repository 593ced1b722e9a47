/*
 * Callback of a payment confirmation check: when the result is not confirmed it sends its prepared
 * intent to PayChooseWindow for request code 275, and an error is shown as a toast.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;

import com.jalvotec.pay.helper.ConfirmingHelper;

class CourseDetailsActivity$5 implements ConfirmingHelper.ConfirmingCallback {
 
    final Intent val$intent;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$5(CourseDetailsActivity courseDetailsActivity, Intent intent) {
        this.this$0 = courseDetailsActivity;
        this.val$intent = intent;
    }

    @Override
    public void onSuccess(boolean confirmed) {
        if (!confirmed) {
            this.val$intent.setClass(this.this$0, PayChooseWindow.class);
            // The code 275 here, against 277 in $4, lets the returned result be told apart from
            // that flow.
            this.this$0.startActivityForResult(this.val$intent, 275);
        }
    }

    @Override
    public void onFailure(String errorCodeMessage) {
        this.this$0.showCusToast(errorCodeMessage);
    }
}

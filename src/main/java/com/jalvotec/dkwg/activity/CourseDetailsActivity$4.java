/*
 * Callback of a payment confirmation check for a prepared intent: when the result is not confirmed
 * it aims the intent at PayChooseWindow and starts it for request code 277, and an error is shown
 * as a toast.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;

import com.jalvotec.pay.helper.ConfirmingHelper;

class CourseDetailsActivity$4 implements ConfirmingHelper.ConfirmingCallback {
 
    final Intent val$intent;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$4(CourseDetailsActivity courseDetailsActivity, Intent intent) {
        this.this$0 = courseDetailsActivity;
        this.val$intent = intent;
    }

    @Override
    public void onSuccess(boolean confirmed) {
        if (!confirmed) {
            // setClass only sets the target, so any extras already in the intent reach
            // PayChooseWindow.
            this.val$intent.setClass(this.this$0, PayChooseWindow.class);
            this.this$0.startActivityForResult(this.val$intent, 277);
        }
    }

    @Override
    public void onFailure(String errorCodeMessage) {
        this.this$0.showCusToast(errorCodeMessage);
    }
}

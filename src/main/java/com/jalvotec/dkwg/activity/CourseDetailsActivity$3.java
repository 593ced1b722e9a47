/*
 * Callback of a payment confirmation check: when the result is not confirmed it opens
 * AwardActivity for request code 31 with no price extra, and an error is shown as a toast.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;

import com.jalvotec.pay.helper.ConfirmingHelper;

class CourseDetailsActivity$3 implements ConfirmingHelper.ConfirmingCallback {
     
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$3(CourseDetailsActivity courseDetailsActivity) {
        this.this$0 = courseDetailsActivity;
    }

    @Override
    public void onSuccess(boolean confirmed) {
        // A confirmed result starts nothing.
        if (!confirmed) {
            Intent intent = new Intent();
            intent.setClass(this.this$0, AwardActivity.class);
            this.this$0.startActivityForResult(intent, 31);
        }
    }

    @Override
    public void onFailure(String errorCodeMessage) {
        this.this$0.showCusToast(errorCodeMessage);
    }
}

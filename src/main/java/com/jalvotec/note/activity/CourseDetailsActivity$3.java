/*
 * Permission-check callback. Failure toasts the message. Success opens AwardActivity for result
 * with request code 31 only when isPurchase is false, and unlike CourseDetailsActivity$10 adds no
 * "price" extra.
 */
package com.jalvotec.note.activity;

import android.content.Intent;

import com.jalvotec.note.purchase.AskPermissionChecker;

class CourseDetailsActivity$3 implements AskPermissionChecker.AskPermissionCallback {
    final CourseDetailsActivity this$0;

    CourseDetailsActivity$3(CourseDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFailure(String msg) {
        this.this$0.showCusToast(msg);
    }

    @Override
    public void onSuccess(boolean isPurchase) {
        if (!isPurchase) {
            Intent intent = new Intent();
            intent.setClass(this.this$0, AwardActivity.class);
            this.this$0.startActivityForResult(intent, 31);
        }
    }
}

/*
 * Same flow as CourseDetailsActivity$4, except that PayChooseWindow is started with request code
 * 275, so each flow's result comes back with its own code.
 */
package com.jalvotec.note.activity;

import android.content.Intent;

import com.jalvotec.note.purchase.AskPermissionChecker;

class CourseDetailsActivity$5 implements AskPermissionChecker.AskPermissionCallback {
    final CourseDetailsActivity this$0;
    final Intent val$intent;

    CourseDetailsActivity$5(CourseDetailsActivity this$0, Intent intent) {
        this.this$0 = this$0;
        this.val$intent = intent;
    }

    @Override
    public void onFailure(String msg) {
        this.this$0.showCusToast(msg);
    }

    @Override
    public void onSuccess(boolean isPurchase) {
        if (!isPurchase) {
            this.val$intent.setClass(this.this$0, PayChooseWindow.class);
            this.this$0.startActivityForResult(this.val$intent, 275);
        }
    }
}

/*
 * Permission-check callback that reuses an Intent built by the caller. When isPurchase is false,
 * it starts PayChooseWindow for result with code 277; when true, nothing happens. Failure toasts
 * the message.
 */
package com.jalvotec.note.activity;

import android.content.Intent;

import com.jalvotec.note.purchase.AskPermissionChecker;

class CourseDetailsActivity$4 implements AskPermissionChecker.AskPermissionCallback {
    final CourseDetailsActivity this$0;
    final Intent val$intent;

    CourseDetailsActivity$4(CourseDetailsActivity this$0, Intent intent) {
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
            // setClass only changes the target component, so the extras the caller put on the
            // Intent are kept.
            this.val$intent.setClass(this.this$0, PayChooseWindow.class);
            this.this$0.startActivityForResult(this.val$intent, 277);
        }
    }
}

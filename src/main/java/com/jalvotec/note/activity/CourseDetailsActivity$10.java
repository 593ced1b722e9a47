/*
 * Runnable that opens AwardActivity for result with request code 31, passing mReopenAwardPrice as
 * the "price" extra, unless the activity is finishing.
 */
package com.jalvotec.note.activity;

import android.content.Intent;

class CourseDetailsActivity$10 implements Runnable {
    final CourseDetailsActivity this$0;

    CourseDetailsActivity$10(CourseDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // When the activity is finishing, nothing is started, so a closing screen never launches a
        // new one.
        if (!this.this$0.isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(this.this$0, AwardActivity.class);
            intent.putExtra("price", this.this$0.mReopenAwardPrice);
            this.this$0.startActivityForResult(intent, 31);
        }
    }
}

/*
 * Click handler for praising a comment. A logged-in user triggers the adapter's reqPraise, unless
 * the comment's iBest is already 1. A logged-out user is sent to LoginTypeActivity for result with
 * request code 17.
 */
package com.jalvotec.note.activity;

import android.content.Intent;
import android.view.View;

import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.entity.CourseComment;
import com.jalvotec.note.manager.UserManager;

class CourseDetailsActivity$CourseCommentAdapter$1 implements View.OnClickListener {
    final CourseDetailsActivity.CourseCommentAdapter this$1;
    final CourseComment val$courseComment;

    CourseDetailsActivity$CourseCommentAdapter$1(CourseDetailsActivity.CourseCommentAdapter this$1, CourseComment courseComment) {
        this.this$1 = this$1;
        this.val$courseComment = courseComment;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().isLogin(this.this$1.mContext)) {
            // Only iBest exactly 1 makes the click do nothing; any other value, including 0, sends
            // the request.
            if (this.val$courseComment.iBest != 1) {
                this.this$1.reqPraise(this.val$courseComment);
            }
        } else {
            this.this$1.this$0.startActivityForResult(new Intent(this.this$1.mContext, LoginTypeActivity.class), 17);
        }
    }
}

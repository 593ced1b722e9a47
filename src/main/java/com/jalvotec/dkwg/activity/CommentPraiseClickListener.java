/*
 * Click handler for a comment's praise control: a user who is not logged in is sent to
 * LoginActivity with request code 17 and nothing is sent, while a logged-in user's praise goes
 * through the adapter's reqPraise only when the comment's iBest is not 1, so a comment already
 * praised is ignored.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.CourseComment;

class CommentPraiseClickListener implements View.OnClickListener {
    final CourseDetailsActivity.CourseCommentAdapter adapter;
    final CourseComment courseComment;

    CommentPraiseClickListener(CourseDetailsActivity.CourseCommentAdapter adapter, CourseComment courseComment) {
        this.adapter = adapter;
        this.courseComment = courseComment;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin(this.adapter.mContext)) {
            ((CourseDetailsActivity) this.adapter.mContext).startActivityForResult(new Intent(this.adapter.mContext, LoginActivity.class), 17);
        } else if (this.courseComment.iBest != 1) {
            this.adapter.reqPraise(this.courseComment);
        }

    }
}

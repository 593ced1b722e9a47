/*
 * Click handler for replying to a comment. A logged-in user gets PostCommentActivity started for
 * result with code 18, carrying an HTML title naming the commenter, an HTML content hint, the
 * comment id and a cache key built from it. A logged-out user is sent to LoginTypeActivity with
 * code 17, as in the praise handler.
 */
package com.jalvotec.note.activity;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.note.PostCommentActivity;
import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.entity.CourseComment;
import com.jalvotec.note.manager.UserManager;

class CourseDetailsActivity$CourseCommentAdapter$2 implements View.OnClickListener {
    final CourseDetailsActivity.CourseCommentAdapter this$1;
    final CourseComment val$courseComment;

    CourseDetailsActivity$CourseCommentAdapter$2(CourseDetailsActivity.CourseCommentAdapter this$1, CourseComment courseComment) {
        this.this$1 = this$1;
        this.val$courseComment = courseComment;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().isLogin(this.this$1.mContext)) {
            Intent intent = new Intent(this.this$1.mContext, PostCommentActivity.class);
            // course_title_tips is filled with commenterName through String.format before
            // Html.fromHtml parses it, so markup in the resource is rendered.
            Spanned titleTips = Html.fromHtml(String.format(this.this$1.this$0.getResources().getString(R.string.course_title_tips), new Object[]{this.val$courseComment.commenterName}));
            Spanned contentTips = Html.fromHtml(this.this$1.this$0.getResources().getString(R.string.course_content_tips));
            intent.putExtra("title_tips", titleTips);
            intent.putExtra("content_hint", contentTips);
            intent.putExtra("comment_extra", this.val$courseComment.id);
            // The key is "coursedetailschild" followed by the id; for example, id 42 gives
            // "coursedetailschild42", so each comment gets its own key.
            intent.putExtra("cache", "coursedetailschild" + this.val$courseComment.id);
            this.this$1.this$0.startActivityForResult(intent, 18);
            // Returning here keeps the login screen from also opening after the reply screen has
            // been started.
            return;
        }
        this.this$1.this$0.startActivityForResult(new Intent(this.this$1.mContext, LoginTypeActivity.class), 17);
    }
}

/*
 * Click handler for replying to a course comment: a user who is not logged in goes to
 * LoginActivity with request code 17; otherwise it opens PostCommentActivity with request code 18,
 * passing HTML-styled title and hint text, the comment id and a cache key built from that id.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.CourseComment;

class CommentReplyClickListener implements View.OnClickListener {
    final CourseDetailsActivity.CourseCommentAdapter adapter;
    final CourseComment courseComment;

    CommentReplyClickListener(CourseDetailsActivity.CourseCommentAdapter adapter, CourseComment courseComment) {
        this.adapter = adapter;
        this.courseComment = courseComment;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin(this.adapter.mContext)) {
            ((CourseDetailsActivity) this.adapter.mContext).startActivityForResult(new Intent(this.adapter.mContext, LoginActivity.class), 17);
        } else {
            Intent intent = new Intent(this.adapter.mContext, PostCommentActivity.class);
            // The title format string takes the commenter's name as its only argument, and the
            // formatted result is parsed as HTML so the string resource can carry markup.
            Spanned title = Html.fromHtml(String.format(((CourseDetailsActivity) this.adapter.mContext).getResources().getString(R.string.course_title_tips), new Object[]{this.courseComment.commenterName}));
            Spanned content = Html.fromHtml(((CourseDetailsActivity) this.adapter.mContext).getResources().getString(R.string.course_content_tips));
            intent.putExtra("title_tips", title);
            intent.putExtra("content_hint", content);
            intent.putExtra("comment_extra", this.courseComment.id);
            // The cache key joins a fixed prefix with the comment id, so an id of 42 gives
            // "coursedetailschild42" and each comment gets its own key.
            intent.putExtra("cache", "coursedetailschild" + this.courseComment.id);
            ((CourseDetailsActivity) this.adapter.mContext).startActivityForResult(intent, 18);
        }

    }
}

/*
 * Handles the server reply to a request to praise a course comment: on success it shows a
 * confirmation toast, raises the comment's praise count, marks it as praised and redraws the list;
 * on failure it shows the server's message.
 */
package com.jalvotec.dkwg.activity;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.CourseComment;
import com.jalvotec.dkwg.http.RequestCallback;

class CommentPraiseCallback extends RequestCallback {
    final CourseDetailsActivity.CourseCommentAdapter adapter;
    final CourseComment courseComment;

    CommentPraiseCallback(CourseDetailsActivity.CourseCommentAdapter adapter, CourseComment courseComment) {
        this.adapter = adapter;
        this.courseComment = courseComment;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        ((CourseDetailsActivity) this.adapter.mContext).showCusToast(((CourseDetailsActivity) this.adapter.mContext).getString(R.string.good_at_success));
        // The count and flag are changed locally so the row updates without a reload, and iBest =
        // 1 is what CommentPraiseClickListener checks before sending another praise.
        ++this.courseComment.bestNum;
        this.courseComment.iBest = 1;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        ((CourseDetailsActivity) this.adapter.mContext).showCusToast(message);
    }
}

package com.jalvotec.dkwg.activity;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.CourseComment;
import com.jalvotec.dkwg.http.RequestCallback;

/**
 * Result of a praise request for one comment.
 */
class CourseDetailsActivity$CourseCommentAdapter$3 extends RequestCallback {
    final CourseDetailsActivity.CourseCommentAdapter adapter;
    final CourseComment val$courseComment;

    CourseDetailsActivity$CourseCommentAdapter$3(CourseDetailsActivity.CourseCommentAdapter adapter, CourseComment courseComment) {
        this.adapter = adapter;
        this.val$courseComment = courseComment;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        ((CourseDetailsActivity) this.adapter.mContext).showCusToast(((CourseDetailsActivity) this.adapter.mContext).getString(R.string.good_at_success));
        // The count and flag are updated locally instead of refetched, and iBest = 1 makes the
        // click handler skip later praises.
        ++this.val$courseComment.bestNum;
        this.val$courseComment.iBest = 1;
        // A full adapter refresh is needed so the changed row shows the new count.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, int errorCode, String responseText, String md5Code) {
        super.onFailure(statusCode, errorCode, responseText, md5Code);
        ((CourseDetailsActivity) this.adapter.mContext).showCusToast(responseText);
    }
}

/*
 * Handles the server answer to posting a comment from CourseDetailsActivity. Both outcomes dismiss
 * the caller's loading dialog; success shows a fixed string resource and failure the server
 * message.
 */
package com.jalvotec.dkwg.activity;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class CommentPostCallback extends RequestCallback {
    final LoadingDialog loadingUtils;
    final CourseDetailsActivity activity;
 
    CommentPostCallback(CourseDetailsActivity courseDetailsActivity, LoadingDialog loadingDialog) {
        this.activity = courseDetailsActivity;
        this.loadingUtils = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.loadingUtils.dismiss();
        // On success it only shows a toast and changes no data or views of the activity.
        this.activity.showCusToast(this.activity.getString(R.string.post_comment_succes));
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        this.loadingUtils.dismiss();
        this.activity.showCusToast(message);
    }
}

/*
 * Handles the response to a request made with a loading indicator, an optional dialog and an error
 * label. On success it closes the indicator and the dialog, reloads the header data and sets
 * result code 1000. On failure it closes the indicator and shows the error label.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class CourseDetailsActivity$21 extends RequestCallback {
 
    final TextView val$error;
    final AlertDialog val$dialog;
    final LoadingDialog val$loadingUtils;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$21(CourseDetailsActivity courseDetailsActivity, LoadingDialog loadingDialog, AlertDialog dialog, TextView textView) {
        this.this$0 = courseDetailsActivity;
        this.val$loadingUtils = loadingDialog;
        this.val$dialog = dialog;
        this.val$error = textView;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.val$loadingUtils.dismiss();
        // The dialog may be null or already closed, so it is dismissed only when it is present and
        // showing.
        if (!(this.val$dialog == null || !this.val$dialog.isShowing())) {
            this.val$dialog.dismiss();
        }
        this.this$0.reqHeaderData();
        Intent intent = new Intent();
        // Sets code 1000 with an empty intent as this activity's result, which the starting screen
        // receives once this one finishes; nothing here finishes it.
        this.this$0.setResult(1000, intent);
    }

    @Override
    public void onFailure(int errorCode, int i, String errorMsg, String errorData) {
        super.onFailure(errorCode, i, errorMsg, errorData);
        this.val$loadingUtils.dismiss();
        // A null label is allowed, and then the failure shows nothing beyond what the base
        // callback does.
        if (this.val$error != null) {
            this.val$error.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Reacts to each password entry: below four characters it hides the error label, and from four on
 * it asks the activity to check the password with mDialog.
 */
package com.jalvotec.dkwg.activity;

import android.view.View;
import android.widget.TextView;

import com.app.view.PwInPutView;

class CourseDetailsActivity$18 implements PwInPutView.OnInPutListener {
 
     
    final TextView val$error;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$18(CourseDetailsActivity courseDetailsActivity, TextView textView) {
        this.this$0 = courseDetailsActivity;
        this.val$error = textView;
    }

    @Override
    public void onInPut(String password) {
        // For example, "123" only hides the error, while "1234" calls checkPassword, which is
        // handed the label so that a failed check can show it.
        if (password.length() < 4) {
            this.val$error.setVisibility(View.GONE);
        } else {
            this.this$0.checkPassword(this.val$error, password, this.this$0.mDialog);
        }
    }
}

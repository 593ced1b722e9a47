/*
 * Login gate on the password input: for a logged-in user it returns false and does nothing else,
 * and otherwise it opens LoginActivity and returns true.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.app.view.PwInPutView;

class PasswordLoginCheckListener implements PwInPutView.OnSingleDownListener {
     
    final CourseDetailsActivity activity;
 
    PasswordLoginCheckListener(CourseDetailsActivity courseDetailsActivity) {
        this.activity = courseDetailsActivity;
    }

    @Override
    public boolean onSingleDown() {
        if (UserManager.getInstance().isLogin(this.activity)) {
            return false;
        }
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        // True is returned only on the path that has started the login screen.
        return true;
    }
}

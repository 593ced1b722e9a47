package com.jalvotec.dkwg.activity;

import android.content.Intent;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.app.view.PwInPutView;

class CourseDetailsActivity$19 implements PwInPutView.OnSingleDownListener {
     
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$19(CourseDetailsActivity courseDetailsActivity) {
        this.this$0 = courseDetailsActivity;
    }

    @Override
    public boolean onSingleDown() {
        // Returns false for a logged-in user so input goes on; otherwise it opens login and
        // returns true to consume the touch.
        if (UserManager.getInstance().isLogin(this.this$0)) {
            return false;
        }
        this.this$0.startActivity(new Intent(this.this$0, LoginActivity.class));
        return true;
    }
}

/*
 * Routes a tap on a comment's praise count. Logged-out users are sent to LoginActivity. Logged-in
 * users trigger adapter.agreeComment only while comment.iBest is not 1, so an already praised
 * comment sends no second request.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.PredictComment;

class AgreeClickListener implements View.OnClickListener {

    final PredictCommentAdapter adapter;
    final PredictComment comment;

    AgreeClickListener(PredictCommentAdapter adapter, PredictComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin(adapter.activity)) {
            adapter.activity.startActivity(new Intent(adapter.activity,
                    LoginActivity.class));
        } else {

            // 如果没有点赞
            if (comment.iBest != 1) {
                adapter.agreeComment(comment);
            }
        }
    }
}

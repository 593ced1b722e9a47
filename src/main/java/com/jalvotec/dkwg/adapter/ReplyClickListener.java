/*
 * Opens the reply editor for a predict comment. Logged-out users go to LoginActivity instead;
 * otherwise PostCommentActivity starts for a result with request code 200. It passes a title built
 * from course_title_tips with the commenter's name and parsed as HTML, a parsed hint, the comment
 * id under COMMENT_EXTRA and a cache key.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.PredictComment;

class ReplyClickListener implements View.OnClickListener {

    final PredictCommentAdapter adapter;
    final PredictComment comment;

    ReplyClickListener(PredictCommentAdapter adapter, PredictComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin(adapter.activity)) {
            adapter.activity.startActivity(new Intent(adapter.activity,
                    LoginActivity.class));
            // Returning here keeps logged-out users from also reaching the editor after the login
            // screen opens.
            return;
        }

        Intent intent = new Intent(adapter.activity,
                PostCommentActivity.class);
        Spanned title = Html.fromHtml(String.format(
                adapter.activity.getResources().getString(R.string.course_title_tips), comment.userName));
        Spanned hint = Html.fromHtml(adapter.activity
                .getResources().getString(R.string.course_content_tips));
        intent.putExtra("title_tips", title);
        intent.putExtra("content_hint", hint);
        intent.putExtra(PredictCommentAdapter.COMMENT_EXTRA, comment.id);
        // The key is unique per comment: id 42 gives predictComment42.
        intent.putExtra("cache", "predictComment" + comment.id);
        adapter.activity.startActivityForResult(intent, 200);
    }
}

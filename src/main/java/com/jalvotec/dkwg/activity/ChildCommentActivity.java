/*
 * Shows the comment being replied to and hands the typed reply back to the caller as an activity
 * result. initViews builds the header from the caller's extras and wires the send button. onClick
 * checks the reply, fills the result intent and closes the screen.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotec.notes.R;

/**
 * Writes a reply to one comment. Callers hand the comment's ID, its CONTENT and the commenter's
 * "nickname"; the reply text goes back under "key" and the replied comment's id under
 * "comment_extra".
 */
public class ChildCommentActivity extends BaseActivity implements View.OnClickListener {

    public static final String ID = "id";
    public static final String CONTENT = "content";

    private EditText mReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_child_comment);
        setAppCommonTitle("回复评论");
    }

    @Override
    public void initViews() {
        TextView parent = findViewById(R.id.parent_comment);
        String nickname = getIntent().getStringExtra("nickname");
        String content = getIntent().getStringExtra(CONTENT);
        // An empty or missing nickname shows the content alone. Otherwise the two are joined by a
        // full-width colon, so nickname "A" and content "hi" become "A：hi".
        parent.setText(TextUtils.isEmpty(nickname) ? content : nickname + "：" + content);
        mReply = findViewById(R.id.reply_content);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String reply = mReply.getText().toString().trim();
        // Trimming first means a reply of only spaces is rejected too. The screen then stays open
        // and no result is set.
        if (reply.length() == 0) {
            showCusToast("请输入回复内容");
            return;
        }
        Intent data = new Intent();
        data.putExtra("key", reply);
        // The ID extra is passed back as received, so it is null when the caller supplied none.
        data.putExtra("comment_extra", getIntent().getStringExtra(ID));
        setResult(RESULT_OK, data);
        finish();
    }
}

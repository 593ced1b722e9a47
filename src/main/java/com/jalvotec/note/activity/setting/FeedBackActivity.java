/*
 * Sends user feedback to the server, but only for a logged-in user. A tap on save first checks
 * login, then requires non-empty text with no emoji, then posts with the user's token behind a
 * loading dialog. Success closes the screen; failure shows the server's message and keeps the
 * form.
 */
package com.jalvotec.note.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.user.UserManager;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.util.EmojiChecker;
import com.jalvotec.note.util.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    EditText mContentText;
    EditText mContactText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back);
    }

    @Override
    public void initViews() {
        setAppCommonTitle("意见反馈");
        mContentText = (EditText) findViewById(R.id.content);
        mContactText = (EditText) findViewById(R.id.contact);
        findViewById(R.id.save).setOnClickListener(save);
    }

    private View.OnClickListener save = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // When the user is not logged in, toLogin opens the login screen and this tap does
            // nothing more. After logging in, the user must tap save again.
            if (toLogin()) {
                final String content = mContentText.getText().toString();
                final String contact = mContactText.getText().toString();
                if (content.length() == 0) {
                    showCusToast("请填写你的建议");
                    return;
                }
                // Emoji are checked after the empty check, so an empty entry gets the "please
                // write" toast rather than the emoji one.
                EmojiChecker ec = new EmojiChecker();
                if (ec.containsEmoji(content)) {
                    Toast.makeText(FeedBackActivity.this, "不支持发送表情", Toast.LENGTH_SHORT).show();
                    return;
                }
                post(content, contact);
            }
        }
    };

    /**
     * Returns true when logged in. Otherwise it starts LoginTypeActivity as a side effect and
     * returns false.
     */
    final boolean toLogin() {
        if (UserManager.getInstance().isLogin(this)) {
            return true;
        } else {
            startActivity(new Intent(this, LoginTypeActivity.class));
            return false;
        }
    }

    final void post(String content, String contact) {
        // The dialog is created per request and must be dismissed in both callbacks below;
        // otherwise it would stay on screen.
        final LoadingDialog loadingDialog = new LoadingDialog(FeedBackActivity.this,
                null,
                FeedBackActivity.this,
                LoadingDialog.LoadingStyle.POP_DIALOG);
        loadingDialog.show(getString(R.string.puting));
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("phone", contact);

        // postWithToken attaches the login token, which is why the login check in the click
        // handler must pass first.
        HttpClient.getInstance().postWithToken(FeedBackActivity.this, params,
                "/api/stock/info/addFeedback.do", new HttpCallback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        loadingDialog.dismiss();
                        showCusToast("已提交,谢谢您的宝贵意见");
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, int status,
                                          String errorMessage, String errorDetails) {
                        super.onFailure(errorCode, status, errorMessage, errorDetails);
                        loadingDialog.dismiss();
                        // Shows the server-supplied errorMessage directly, rather than a fixed
                        // text.
                        showCusToast(errorMessage);
                    }
                });
    }

}

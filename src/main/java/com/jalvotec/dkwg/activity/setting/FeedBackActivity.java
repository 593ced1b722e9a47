/*
 * Collects feedback text and an optional contact and submits them to the server. The save button
 * first requires a logged-in user, then rejects empty or emoji-containing content, then calls
 * post. post shows a loading dialog and sends a PUT request. The callback closes the dialog and
 * then either finishes the screen or shows the server's message.
 */
package com.jalvotec.dkwg.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.util.EmojiFilter;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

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
        mContentText = findViewById(R.id.content);
        mContactText = findViewById(R.id.contact);
        findViewById(R.id.save).setOnClickListener(save);
    }

    /**
     * Checks run in a fixed order: login, then empty content, then emoji. So a logged-out user is
     * sent to login even when the form is empty, and the form contents stay on screen.
     */
    private View.OnClickListener save = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (toLogin()) {
                String content = mContentText.getText().toString();
                String contact = mContactText.getText().toString();
                if (content.length() == 0) {
                    showCusToast("请填写你的建议");
                    return;
                }
                if (new EmojiFilter().containsEmoji(content)) {
                    ToastUtil.showShortToast(FeedBackActivity.this, "不支持发送表情");
                    return;
                }
                // contact is not checked, so an empty contact field is sent as an empty "phone"
                // value.
                post(content, contact);
            }

        }
    };

    /**
     * Returns true only for a logged-in user. Otherwise it opens LoginActivity and returns false,
     * and the click does nothing more.
     */
    final boolean toLogin() {
        if (!UserManager.getInstance().isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    final void post(String content, String contact) {
        // The dialog is final so that both callbacks can dismiss it. Both success and failure
        // close it, so it is never left open after a response.
        final LoadingDialog dialog = new LoadingDialog(this, null, this, LoadingDialog.DialogType.POP_DIALOG);
        dialog.show(getString(R.string.puting));
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("phone", contact);
        RequestProvider.getInstance().put(this, params, "/api/stock/info/addFeedback.do",
                new RequestCallback() {

                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        dialog.dismiss();
                        showCusToast("已提交,谢谢您的宝贵意见");
                        // Closes the screen only after a successful submit. On failure the user
                        // stays on the form with their text intact.
                        finish();
                    }

                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        super.onFailure(status, code, message, data);
                        dialog.dismiss();
                        // Shows the server-provided message as it is received.
                        showCusToast(message);
                    }
                });

    }
}

/*
 * Sends a question once two checks pass. A user who is not logged in is sent to LoginActivity
 * first, and an empty question is rejected. While the request runs a loading dialog is shown. On
 * success it shows the server message or a default text, posts AckSuccess on the default EventBus
 * and closes. On failure it shows a recharge dialog for code 501 and the server message otherwise.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.AckSuccess;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.RechargeDialogs;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks a stock question. "teacherId" may name the adviser asked; the question is sent with
 * /api/question/submit.do like the ask boxes of the big-name pages.
 */
public class QuestionAckActivity extends BaseActivity implements View.OnClickListener {

    private EditText mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question_ack);
        setAppCommonTitle("提问");
    }

    @Override
    public void initViews() {
        mContent = findViewById(R.id.question_content);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A user who is not logged in is sent to log in and this screen stays open with the text
        // kept, so the user must tap submit again.
        if (!UserManager.getInstance().isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String content = mContent.getText().toString().trim();
        // The question is trimmed first, so one of only spaces is refused with a toast and nothing
        // is sent.
        if (content.length() == 0) {
            showCusToast("请输入问题");
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show(getString(R.string.puting));
        Map<String, String> params = new HashMap<>();
        String teacherId = getIntent().getStringExtra("teacherId");
        // The adviser id is sent only when the extra is present; otherwise the question goes
        // without one.
        if (teacherId != null) {
            params.put("teacherId", teacherId);
        }
        params.put("questionContent", content);
        RequestProvider.getInstance().put(this, params, "/api/question/submit.do", new RequestCallback() {
            @Override
            public void onSuccess() {
                // Unlike onFailure, this override does not call super.onSuccess.
                loadingDialog.dismiss();
                String message = getMessage();
                // Only an exactly empty message is replaced by the default confirmation text.
                if ("".equals(message)) {
                    message = "您的提问已成功发送，请注意接收回复通知";
                }
                showCusToast(message);
                // The event is posted before finish, so any subscriber on the default bus learns
                // of the new question while this screen is still closing.
                EventBus.getDefault().post(new AckSuccess(true));
                finish();
            }

            @Override
            public void onFailure(int status, int errCode, String msg, String errMsg) {
                super.onFailure(status, errCode, msg, errMsg);
                loadingDialog.dismiss();
                // Error code 501 opens the low-balance recharge dialog instead of showing the
                // server's message.
                if (errCode == 501) {
                    RechargeDialogs.showLackBalanceDialog(QuestionAckActivity.this);
                } else {
                    showCusToast(msg);
                }
            }
        });
    }
}

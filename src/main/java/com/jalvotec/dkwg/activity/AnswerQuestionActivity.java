/*
 * Loads one question by id and lets the user post an answer to it. reqQuestion runs after
 * setContentView, so mQuestion, found in initViews, is already set when the response arrives. A
 * submit shows a loading dialog and sends the id and the trimmed answer. On success it closes the
 * screen; on failure it dismisses the dialog and shows the server message.
 */
package com.jalvotec.dkwg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.QuestionDetails;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * An adviser answers the question whose id comes under "id" (dkwg://answerStock?id=): the
 * question is loaded with /api/question/detail.do and the answer sent with
 * /api/question/answer_submit.do.
 */
public class AnswerQuestionActivity extends BaseActivity implements View.OnClickListener {

    private TextView mQuestion;
    private EditText mAnswer;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("id");
        setContentView(R.layout.act_answer_question);
        setAppCommonTitle("回答");
        reqQuestion();
    }

    @Override
    public void initViews() {
        mQuestion = findViewById(R.id.question_content);
        mAnswer = findViewById(R.id.answer_content);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    private void reqQuestion() {
        Map<String, String> params = new HashMap<>();
        params.put("id", mId);
        RequestProvider.getInstance().post(this, params, "/api/question/detail.do", new RequestCallback<QuestionDetails>(QuestionDetails.class) {
            @Override
            public void onSuccess(QuestionDetails details) {
                super.onSuccess(details);
                mQuestion.setText(details.questionContent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        String answer = mAnswer.getText().toString().trim();
        // Input made only of whitespace trims to empty and is rejected before any dialog or
        // request.
        if (answer.length() == 0) {
            showCusToast("请输入回答内容");
            return;
        }
        // The dialog is final so the anonymous callback can dismiss this same dialog on either
        // outcome.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show(getString(R.string.puting));
        Map<String, String> params = new HashMap<>();
        params.put("id", mId);
        params.put("answerContent", answer);
        RequestProvider.getInstance().put(this, params, "/api/question/answer_submit.do", new RequestCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();
                showCusToast("回答已提交");
                finish();
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                // The dialog has to be dismissed on failure too, or it would stay on screen over
                // the form while the user tries again.
                loadingDialog.dismiss();
                showCusToast(message);
            }
        });
    }
}

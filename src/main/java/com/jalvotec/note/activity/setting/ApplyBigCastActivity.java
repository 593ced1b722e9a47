/*
 * Collects a self-introduction and an optional contact, then posts them to the apply endpoint. On
 * success it closes the screen; on failure it stays open so the user can retry.
 */
package com.jalvotec.note.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class ApplyBigCastActivity extends BaseActivity {

    EditText mContentText;
    EditText mContactText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_big_cast);
    }

    @Override
    public void initViews() {
        setAppCommonTitle("申请大咖");
        mContentText = (EditText) findViewById(R.id.content);
        mContactText = (EditText) findViewById(R.id.contact);
        findViewById(R.id.save).setOnClickListener(save);
    }

    /**
     * Only the introduction is required. The contact field may be left empty and is sent as an
     * empty string.
     */
    private View.OnClickListener save = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final String content = mContentText.getText().toString();
            final String contact = mContactText.getText().toString();
            // An empty introduction stops here with a toast, and no request is made.
            if (content.length() == 0) {
                showCusToast("请填写你的个人简介");
                return;
            }
            post(content, contact);
        }
    };

    final void post(String content, String contact) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        // The contact text goes under the "phone" key whatever the user typed; no format check is
        // done.
        params.put("phone", contact);

        // Unlike the feedback screen, this uses post and not postWithToken, and it shows no
        // loading dialog while the request runs.
        HttpClient.getInstance().post(ApplyBigCastActivity.this, params,
                "/api/bigname/apply_bigname.do", new HttpCallback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        showCusToast("已提交,请等待审核!");
                        // The screen closes only after the server confirms. The failure path keeps
                        // the form so the entered text is not lost.
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, int status,
                                          String errorMessage, String errorDetails) {
                        super.onFailure(errorCode, status, errorMessage, errorDetails);
                        showCusToast("提交申请失败");
                    }
                });
    }

    public static final int REQUEST_CODE = 1;
}

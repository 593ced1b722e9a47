package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalvotec.notes.R;

/**
 * Text input asked for by an H5 page through dkwg://inputDialog. The link's query arrives as
 * extras: "params" and "methodName" name the page's JavaScript callback and its arguments, and
 * "hint" the input hint. They go back unchanged, with the entered text under "data_key".
 */
public class InputActionActivity extends BaseActivity implements View.OnClickListener {

    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_input_action);
    }

    @Override
    public void initViews() {
        mInput = findViewById(R.id.input_content);
        String hint = getIntent().getStringExtra("hint");
        if (!TextUtils.isEmpty(hint)) {
            mInput.setHint(hint);
        }
        findViewById(R.id.btn_send).setOnClickListener(this);
        // A tap on input_root finishes without setting a result, so the caller gets
        // RESULT_CANCELED.
        findViewById(R.id.input_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_root) {
            finish();
            return;
        }
        String content = mInput.getText().toString().trim();
        // Blank or space-only input keeps the screen open.
        if (content.length() == 0) {
            showCusToast("请输入内容");
            return;
        }
        Intent data = new Intent();
        // An empty or missing "params" goes back as "content", so the caller always gets a
        // non-empty value.
        data.putExtra("params", TextUtils.isEmpty(getIntent().getStringExtra("params")) ? "content" : getIntent().getStringExtra("params"));
        // methodName is returned as received, null included.
        data.putExtra("methodName", getIntent().getStringExtra("methodName"));
        data.putExtra("data_key", content);
        setResult(RESULT_OK, data);
        finish();
    }
}

package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvotec.notes.R;

/**
 * Edits one value. Callers hand the screen title under "title_key", the current value under
 * "value_key", a hint under "default_value_key" and optionally an InputType under
 * "input_type_key"; the edited value goes back under "value_key" with the same "title_key".
 */
public class EditSingleTextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed under "input_type_key". Only NUMBER changes the keyboard; TEXT or no value keeps the
     * layout's input type.
     */
    public enum InputType {
        TEXT, NUMBER
    }

    private EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_single_text);
        setAppCommonTitle(getIntent().getStringExtra("title_key"));
    }

    @Override
    public void initViews() {
        mEditText = findViewById(R.id.edit_text);
        mEditText.setHint(getIntent().getStringExtra("default_value_key"));
        String value = getIntent().getStringExtra("value_key");
        if (value != null) {
            mEditText.setText(value);
            // The cursor is placed after the existing text.
            mEditText.setSelection(value.length());
        }
        // Comparing by identity is sound here: a serialized enum comes back as the same constant.
        if (getIntent().getSerializableExtra("input_type_key") == InputType.NUMBER) {
            mEditText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        }
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so spaces alone count as empty, and the result never has surrounding spaces.
        String value = mEditText.getText().toString().trim();
        if (value.length() == 0) {
            showCusToast("内容不能为空");
            return;
        }
        Intent data = new Intent();
        data.putExtra("value_key", value);
        // Returning the title lets one result handler tell which field the value belongs to.
        data.putExtra("title_key", getIntent().getStringExtra("title_key"));
        setResult(RESULT_OK, data);
        finish();
    }
}

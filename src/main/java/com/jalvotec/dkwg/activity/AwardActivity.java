/*
 * Collects a reward amount, filled in beforehand from the "price" extra when one is present, and
 * returns it as the RESULT_OK data of the screen. The click handler accepts only text that parses
 * to a positive float.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalvotec.notes.R;

/**
 * Asks how many coins to give as a reward. "price" may hold the amount to offer again; the chosen
 * amount goes back under "price_key".
 */
public class AwardActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_award);
        setAppCommonTitle("打赏");
    }

    @Override
    public void initViews() {
        mPrice = findViewById(R.id.award_price);
        String price = getIntent().getStringExtra("price");
        if (!TextUtils.isEmpty(price)) {
            mPrice.setText(price);
        }
        findViewById(R.id.btn_award).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String price = mPrice.getText().toString().trim();
        float value = 0;
        try {
            value = Float.parseFloat(price);
        } catch (NumberFormatException e) {
            value = 0;
        }
        // Empty, non-numeric, zero and negative input all end here; for example "abc" throws
        // during parsing and leaves value at 0.
        if (value <= 0) {
            showCusToast("请输入打赏金额");
            return;
        }
        Intent data = new Intent();
        // The trimmed text is returned instead of the parsed float, so "5.50" comes back exactly
        // as typed.
        data.putExtra("price_key", price);
        setResult(RESULT_OK, data);
        finish();
    }
}

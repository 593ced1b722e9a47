package com.velrodor.market.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves seekBar1 to the value typed in the first parameter field.
 */
class FirstNumTextWatcher implements TextWatcher {
    final MarketIndexSettingActivity activity;

    FirstNumTextWatcher(MarketIndexSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        MarketIndexSettingActivity.onValueTextChanged(activity, s, activity.seekBar1);
    }
}

package com.velrodor.market.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.SeekBar;

/**
 * Moves the seek bar of a parameter field to the value typed in the field.
 */
abstract class NumTextWatcher implements TextWatcher {
    final MarketIndexSettingActivity activity;

    /**
     * Only afterTextChanged acts. seekBar() is read on every change, so the subclass's seek bar
     * must already be bound when typing starts.
     */
    NumTextWatcher(MarketIndexSettingActivity activity) {
        this.activity = activity;
    }

    /** The seek bar of the watched field (read when the text changes, after the views are bound). */
    abstract SeekBar seekBar();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        MarketIndexSettingActivity.onValueTextChanged(activity, s, seekBar());
    }
}

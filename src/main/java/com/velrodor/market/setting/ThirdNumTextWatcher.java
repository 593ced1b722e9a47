package com.velrodor.market.setting;

import android.widget.SeekBar;

/**
 * Moves seekBar3 to the value typed in the third parameter field.
 */
class ThirdNumTextWatcher extends NumTextWatcher {

    ThirdNumTextWatcher(MarketIndexSettingActivity activity) {
        super(activity);
    }

    /**
     * This is read on every text change, so seekBar3 must be assigned first.
     */
    @Override
    SeekBar seekBar() {
        return activity.seekBar3;
    }
}

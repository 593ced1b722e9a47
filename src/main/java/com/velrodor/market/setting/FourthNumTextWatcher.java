package com.velrodor.market.setting;

import android.widget.SeekBar;

/**
 * Moves seekBar4 to the value typed in the fourth parameter field.
 */
class FourthNumTextWatcher extends NumTextWatcher {

    FourthNumTextWatcher(MarketIndexSettingActivity activity) {
        super(activity);
    }

    @Override
    SeekBar seekBar() {
        return activity.seekBar4;
    }
}

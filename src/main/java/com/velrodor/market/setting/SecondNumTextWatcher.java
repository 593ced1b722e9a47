package com.velrodor.market.setting;

import android.widget.SeekBar;

/**
 * Moves seekBar2 to the value typed in the second parameter field.
 */
class SecondNumTextWatcher extends NumTextWatcher {

    SecondNumTextWatcher(MarketIndexSettingActivity activity) {
        super(activity);
    }

    /**
     * This is read on every text change, so seekBar2 must be assigned first.
     */
    @Override
    SeekBar seekBar() {
        return activity.seekBar2;
    }
}

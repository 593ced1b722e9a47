package com.velrodor.market.setting;

import android.widget.SeekBar;

/**
 * Moves seekBar1 to the value typed in the first parameter field.
 */
class FirstNumTextWatcher extends NumTextWatcher {

    FirstNumTextWatcher(MarketIndexSettingActivity activity) {
        super(activity);
    }

    @Override
    SeekBar seekBar() {
        return activity.seekBar1;
    }
}

/*
 * Seek-bar listener for one period row that writes the bar's offset plus values[index], the row's
 * minimum, into the row's input as text.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.widget.EditText;
import android.widget.SeekBar;

class PeriodProgressListener implements SeekBar.OnSeekBarChangeListener {
    final int[] values;
    final PeriodSettingFragment owner;
    final EditText input;
    final int index;

    PeriodProgressListener(PeriodSettingFragment owner, int[] values, int index, EditText input) {
        this.owner = owner;
        this.values = values;
        this.index = index;
        this.input = input;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: a minimum of 1 and progress 4 give "5", and the cursor is placed after the last
        // digit.
        String indicator = progress + values[index] + "";
        input.setText(indicator);
        input.setSelection(indicator.length());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Seek-bar listener for one row that turns the bar's offset back into an absolute value by adding
 * values[index], the row's minimum as passed by MaSettingFragment. It writes that value into the
 * row's input.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.widget.EditText;
import android.widget.SeekBar;

class MaProgressListener implements SeekBar.OnSeekBarChangeListener {
    final int[] values;
    final MaSettingFragment owner;
    final EditText input;
    final int index;

    MaProgressListener(MaSettingFragment owner, int index, int[] values, EditText input) {
        this.owner = owner;
        this.index = index;
        this.values = values;
        this.input = input;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String indicator;
        if (index == 0) {
            indicator = progress + values[index] + "";
        } else {
            indicator = progress + values[index] + "";
        }
        // Example: a minimum of 2 and progress 3 give "5", and the cursor is then placed after the
        // last digit.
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

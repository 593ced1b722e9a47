/*
 * Seek-bar listener for one volume row that writes the bar's offset plus limits[index], the row's
 * minimum, into the row's input.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.widget.EditText;
import android.widget.SeekBar;

class VolProgressListener implements SeekBar.OnSeekBarChangeListener {
    final int[] limits;
    final VolSettingFragment owner;
    final EditText input;
    final int index;

    VolProgressListener(VolSettingFragment owner, int[] limits, int index, EditText input) {
        this.owner = owner;
        this.limits = limits;
        this.index = index;
        this.input = input;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: a minimum of 5 and progress 10 give "15", and the cursor then moves after the
        // last digit.
        String indicator = progress + limits[index] + "";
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

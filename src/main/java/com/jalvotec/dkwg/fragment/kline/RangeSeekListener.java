/*
 * Copies a MaRangeSettingFragment row's slider progress into its text field, adding the row's
 * lower limit so the slider's zero stands for that limit.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.widget.EditText;
import android.widget.SeekBar;

class RangeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MaRangeSettingFragment owner;
    /**
     * buildRows passes the lower-limit array here, read at index.
     */
    final int[] values;
    final int index;
    final EditText editor;

    RangeSeekListener(MaRangeSettingFragment owner, int[] values, int index, EditText editor) {
        this.owner = owner;
        this.values = values;
        this.index = index;
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: with a lower limit of 5, progress 7 writes "12".
        String data = progress + values[index] + "";
        editor.setText(data);
        editor.setSelection(data.length());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

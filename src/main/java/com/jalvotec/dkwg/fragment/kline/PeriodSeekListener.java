/*
 * Copies a MaListSettingFragment row's slider position into its text field, adding one so progress
 * 0..199 reads as periods 1..200.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.widget.EditText;
import android.widget.SeekBar;

class PeriodSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MaListSettingFragment owner;
    final EditText editor;

    PeriodSeekListener(MaListSettingFragment owner, EditText editor) {
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String data = progress + 1 + "";
        editor.setText(data);
        // Moves the cursor to the end so further typing follows the new number.
        editor.setSelection(data.length());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

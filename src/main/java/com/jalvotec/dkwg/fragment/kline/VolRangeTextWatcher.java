/*
 * Moves a VolSettingFragment2 row's slider to match its typed value, clamped to that row's lower
 * and upper limits; the text itself is left as typed.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.SeekBar;

class VolRangeTextWatcher implements TextWatcher {

    final VolSettingFragment2 owner;
    final EditText editor;
    final int[] lowerBounds;
    final int index;
    final int[] upperBounds;
    final SeekBar seekBar;

    VolRangeTextWatcher(VolSettingFragment2 owner, EditText editor, int[] lowerBounds, int index, int[] upperBounds, SeekBar seekBar) {
        this.owner = owner;
        this.editor = editor;
        this.lowerBounds = lowerBounds;
        this.index = index;
        this.upperBounds = upperBounds;
        this.seekBar = seekBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // If the text fails to parse, value stays 0 and is raised to the lower limit, so the
        // slider goes to progress 0.
        int value = 0;
        try {
            value = Integer.parseInt(editor.getText().toString().trim());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (value < lowerBounds[index]) {
            value = lowerBounds[index];
        } else if (value > upperBounds[index]) {
            value = upperBounds[index];
        }
        // Progress is the offset from the lower limit: with limits 1 and 30, typed 40 clamps to 30
        // and gives progress 29.
        seekBar.setProgress(value - lowerBounds[index]);
    }
}

/*
 * Moves a row's slider to match whatever is typed, after clamping the number to 1..200; the text
 * itself is not rewritten.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.SeekBar;

class PeriodTextWatcher2 implements TextWatcher {

    final MaListSettingFragment owner;
    final EditText editor;
    final SeekBar seekBar;

    PeriodTextWatcher2(MaListSettingFragment owner, EditText editor, SeekBar seekBar) {
        this.owner = owner;
        this.editor = editor;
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
        // Text that fails to parse leaves value at 0, which the clamp raises to 1, so an empty
        // field puts the slider at progress 0.
        int value = 0;
        try {
            value = Integer.parseInt(editor.getText().toString().trim());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int lowerBounds = 1;
        int upperBounds = 200;
        if (value < lowerBounds) {
            value = lowerBounds;
        } else if (value > upperBounds) {
            value = upperBounds;
        }
        // Example: typing 250 clamps to 200, giving progress 199; typing 20 gives progress 19.
        seekBar.setProgress(value - lowerBounds);
    }
}

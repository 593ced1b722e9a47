/*
 * Keeps one volume row's seek bar aligned with its input. Each edit is parsed, clamped between
 * mins[index] and maxs[index], and turned into an offset from the minimum for the bar.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.SeekBar;

class VolTextWatcher implements TextWatcher {
    final int[] mins;
    final int[] maxs;
    final VolSettingFragment owner;
    final int index;
    final EditText input;
    final SeekBar seekBar;

    VolTextWatcher(VolSettingFragment owner, EditText input, int[] mins, int index, int[] maxs, SeekBar seekBar) {
        this.owner = owner;
        this.input = input;
        this.mins = mins;
        this.index = index;
        this.maxs = maxs;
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
        // Stays 0 when parsing fails, for example on empty text, so the clamp then gives the
        // minimum.
        int progress = 0;
        try {
            String text = input.getText().toString().trim();
            progress = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (progress < mins[index]) {
            progress = mins[index];
        } else if (progress > maxs[index]) {
            progress = maxs[index];
        }
        // Example: with a range of 5 to 120, the text "3" clamps to 5, giving progress 0. When
        // this moves the bar, VolProgressListener puts "5" back into the input.
        seekBar.setProgress(progress - mins[index]);
    }
}

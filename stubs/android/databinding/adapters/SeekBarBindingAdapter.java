/*
 * Stand-in for android.databinding.adapters.SeekBarBindingAdapter of the data-binding adapters
 * (com.android.databinding:adapters 3.1, not served); written from the app's callers.
 */
package android.databinding.adapters;

import android.widget.SeekBar;

public class SeekBarBindingAdapter {
    public static void setProgress(SeekBar view, int progress) {
        if (progress != view.getProgress()) {
            view.setProgress(progress);
        }
    }
}

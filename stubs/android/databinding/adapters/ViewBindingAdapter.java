/*
 * Stand-in for android.databinding.adapters.ViewBindingAdapter of the data-binding adapters
 * (com.android.databinding:adapters 3.1, not served); written from the app's callers.
 */
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}

/*
 * Stand-in for android.databinding.adapters.TextViewBindingAdapter of the data-binding
 * adapters (com.android.databinding:adapters 3.1, not served); written from the app's callers.
 */
package android.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless it shows the same text already, so the cursor and spans stay. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        // Equal text over Spanned old text is set again, unlike the library.
        if (text != null && !(text instanceof Spanned) && !(old instanceof Spanned)
                && text.toString().equals(old.toString())) {
            return;
        }
        if (text instanceof Spanned && text.equals(old)) {
            return;
        }
        view.setText(text);
    }
}

/*
 * Movement method that makes ClickableSpan links and ClickableImageSpan images in a TextView
 * respond to touch. It maps a down or up event to a text offset, highlights the span on down and
 * calls its onClick on up. At the same offset, link spans take priority over image spans. Touches
 * off any span clear the selection and return false.
 */
package com.app.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanLinkMovementMethod extends LinkMovementMethod {
    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static SpanLinkMovementMethod instance;

    public static SpanLinkMovementMethod getInstance() {
        if (instance == null)
            instance = new SpanLinkMovementMethod();
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll. For example, a touch at x=50 with left padding 10 and scrollX 30 maps to
            // x=70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // Gives the character offset closest to x on that line, so a touch beyond a line's end
            // still maps to an offset on that line.
            int off = layout.getOffsetForHorizontal(line, x);

            // Both arrays hold the spans covering off; only the first of each is used when several
            // overlap.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            ClickableImageSpan[] imag = buffer.getSpans(off, off, ClickableImageSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Returning true consumes the event so the widget does not handle it further.
                return true;
            } else if (imag.length != 0) {
                if (action == MotionEvent.ACTION_UP)
                    imag[0].onClick(widget);
                else if (action == MotionEvent.ACTION_DOWN)
                    Selection.setSelection(buffer,
                     buffer.getSpanStart(imag[0]),
                     buffer.getSpanEnd(imag[0]));
                return true;
            } else {
                // Clears any highlight left by an earlier down event.
                Selection.removeSelection(buffer);
                return false;
            }
        }

        // Moves, cancels and other actions return false here without reaching LinkMovementMethod's
        // own handling.
        return false;
    }

}

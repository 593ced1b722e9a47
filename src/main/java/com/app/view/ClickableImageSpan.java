/*
 * Image span that subclasses make tappable by implementing onClick, which SpanLinkMovementMethod
 * calls when a touch is released over the span.
 */
package com.app.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Drawable b) {
        super(b);
    }

    public ClickableImageSpan(Drawable b, String source) {
        super(b, source);
    }

    public abstract void onClick(View view);
}

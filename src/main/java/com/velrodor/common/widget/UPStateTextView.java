/*
 * Text view that drops to half opacity while pressed or disabled and returns to full opacity
 * otherwise, recomputed on every drawable state change.
 */
package com.velrodor.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class UPStateTextView extends AppCompatTextView {
    public UPStateTextView(Context context) {
        super(context);
    }

    public UPStateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UPStateTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        boolean pressState = isPressed();
        boolean disableState = !isEnabled();

        // Any alpha set from outside is overwritten at the next state change.
        setAlpha(pressState || disableState ? 0.5f : 1f);
    }
}

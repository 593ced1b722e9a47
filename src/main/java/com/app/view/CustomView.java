package com.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the self-drawn widgets: it draws on its own and remembers in enabledColor the colour it had before
 * a disabled look was applied.
 */
public class CustomView extends FrameLayout {

    /** Colour kept while the view is enabled, restored when it is enabled again. */
    int enabledColor = Color.parseColor("#1E88E5");

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default. Clearing the flag lets this view draw.
        setWillNotDraw(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling always applies enabledColor, so any background set another way is replaced.
        if (enabled) {
            setBackgroundColor(enabledColor);
        } else {
            setBackgroundColor(Color.parseColor("#E2E2E2"));
        }
        invalidate();
    }
}

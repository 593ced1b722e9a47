/*
 * FrameLayout whose height can be capped in pixels by setMaxHeight; the default of -1 leaves
 * measuring unchanged.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaxHeightFrameLayout extends FrameLayout {
    private int maxHeight = -1;

    public MaxHeightFrameLayout(Context context) {
        this(context, null);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // A positive cap replaces the parent's height spec with AT_MOST maxHeight, so the
            // parent's own limit is dropped. With a cap of 300 and an exact parent height of 500,
            // the layout measures at most 300 tall.
            if (maxHeight > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeightPx) {
        // No layout is requested here, so the new cap applies on the next measure pass.
        maxHeight = maxHeightPx;
    }

}

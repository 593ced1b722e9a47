package com.syrivo.stockchart.gesture;

import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Follows one gesture for a chart view: whether the finger has moved past the touch slop since it
 * went down, and whether the touch lies in the view's own area (given at construction, or none).
 */
public class TouchHelper {

    private final RectF area;
    /**
     * Stays 0 until set, so any movement at all counts as over the slop.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean overSlop;

    public TouchHelper(RectF area) {
        this.area = area;
    }

    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    /** Tracks the event; returns whether (x, y) lies in the helper's area. */
    public boolean handleTouchEvent(MotionEvent event, float x, float y) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                overSlop = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis is checked on its own with a strict "greater than". With a slop of 8,
                // a move of 8 on both axes is not over. The flag stays set until the next
                // ACTION_DOWN.
                if (!overSlop && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    overSlop = true;
                }
                break;
            default:
                break;
        }
        // With no area this is always false, but the slop is still tracked.
        return area != null && area.contains(x, y);
    }

    public boolean isOverSlop() {
        return overSlop;
    }
}

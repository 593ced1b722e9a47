package com.jalvotec.dkwg.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Sets a TouchDelegate on the parent of the view it is given, targeting that view with its hit
 * rect grown by the offsets.
 */
final class TouchAreaExpander2 implements Runnable {
    final View view;
    final int left, top, right, bottom;

    TouchAreaExpander2(View view, int left, int top, int right, int bottom) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        final Rect bounds = new Rect();
        // Enables the view that the delegate targets, so it can handle touches.
        view.setEnabled(true);
        view.getHitRect(bounds);
        // Signs are applied as given, so a negative left or top must be passed to grow the area
        // outward.
        bounds.left += left;
        bounds.top += top;
        bounds.right += right;
        bounds.bottom += bottom;
        TouchDelegate touchArea = new TouchDelegate(bounds, view);
        ((View) view.getParent()).setTouchDelegate(touchArea);
    }
}

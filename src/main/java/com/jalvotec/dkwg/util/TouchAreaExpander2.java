package com.jalvotec.dkwg.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Sets a TouchDelegate on the view it is given, its hit rect grown by the offsets; the caller
 * passes the parent.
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
        // Enables the view that receives the delegate, so it can dispatch touches.
        view.setEnabled(true);
        view.getHitRect(bounds);
        // Signs are applied as given, so a negative left or top must be passed to grow the area
        // outward.
        bounds.left += left;
        bounds.top += top;
        bounds.right += right;
        bounds.bottom += bottom;
        TouchDelegate touchArea = new TouchDelegate(bounds, view);
        view.setTouchDelegate(touchArea);
    }
}

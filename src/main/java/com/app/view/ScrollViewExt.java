/*
 * A ScrollView that classifies every scroll change as at the bottom, at the top or in between. It
 * reports the result to the single OnScrollListener set through setScrollViewListener, with the
 * bottom check taking priority over the top check.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewExt extends ScrollView {

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnScrollListener scrollListener;

    public void setScrollViewListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        View contentView = getChildAt(0);
        // Without a child nothing is reported, so no callback fires.
        if (null == contentView) {
            return;
        }

        int bottom = contentView.getBottom(); // Bottom of the content view.
        int currPos = getHeight() + getScrollY(); // Bottom of the visible area.
        // Requires an exact match. For content 1000px tall in a 400px view, the bottom is reported
        // only at scrollY 600.
        int yDelta = bottom - currPos; // Check if the scroller reached content bottom.
        if (yDelta == 0) {
            if (scrollListener != null) {
                scrollListener.onScrolledToBottom();
            }
        } else {
            int top = getScrollY(); // Top of the visible area.
            // Checked only when the bottom was not reached. Since the callbacks fire on every
            // scroll change, onScrolledMiddle repeats many times during a single scroll.
            if (top == 0) {
                if (scrollListener != null) {
                    scrollListener.onScrolledToTop();
                }
            } else {
                // The scroller is somewhere in the middle.
                if (scrollListener != null) {
                    scrollListener.onScrolledMiddle();
                }
            }
        }
    }

    public interface OnScrollListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScrolledMiddle();
    }
}

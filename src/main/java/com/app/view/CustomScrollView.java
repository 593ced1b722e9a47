/*
 * Reports scroll edges. onScrollChanged checks each change of the vertical offset against the top
 * and against the first child's measured height, and calls the listener set through
 * setOnScrollChangeListener.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when the content has been scrolled to the top or the bottom.
 */
public class CustomScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollToStart();

        void onScrollToEnd();
    }

    private ScrollListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes that leave the vertical offset t equal to oldt are ignored.
        if (scrollListener == null || t == oldt) {
            return;
        }
        View content = getChildAt(0);
        if (t <= 0) {
            scrollListener.onScrollToStart();
        } else if (content != null && t + getHeight() >= content.getMeasuredHeight()) {
            scrollListener.onScrollToEnd();
        }
    }
}

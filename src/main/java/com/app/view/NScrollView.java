/*
 * ScrollView that reports each scroll position change to one optional listener, after the base
 * class has handled it.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NScrollView extends ScrollView {

    public NScrollView(Context context) {
        super(context);
    }

    public NScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NScrollView(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
    }


    public interface ScrollViewListener {
        public void onScrollChanged2(NScrollView scrollView, int x, int y,
                                    int oldX, int oldy);
    }

    /**
     * Holds at most one listener; setScrollViewListener replaces it, and null stops the callbacks.
     */
    private ScrollViewListener listener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.listener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The listener gets the new and previous offsets in pixels. For example, scrolling from y
        // 120 to 150 passes y 150 and oldy 120.
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null) {
            listener.onScrollChanged2(this, x, y, oldX, oldY);
        }
    }

}

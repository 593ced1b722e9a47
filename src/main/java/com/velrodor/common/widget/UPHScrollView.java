/*
 * HorizontalScrollView that reports each scroll position change to one optional listener through
 * its own interface; each setOnScrollChangeListener call replaces that listener.
 */
package com.velrodor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class UPHScrollView extends HorizontalScrollView {
    private UPHScrollView.OnScrollChangeListener scrollListener;

    public UPHScrollView(Context context) {
        super(context);
    }

    public UPHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UPHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(UPHScrollView.OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The base class updates first. A null listener skips the callback, so setting null stops
        // the reports.
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChanged(l, t, oldl, oldt);
        }

    }

    /**
     * Receives the new left and top scroll offsets followed by the previous ones, in pixels.
     */
    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}

/*
 * Horizontal scroll view that passes each change of scroll position to its one registered
 * listener, after the superclass has handled it, so another view can mirror the offset.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports every scroll change, so another strip can follow it.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    public interface OnSyncScrollChangeListener {
        void onSyncScroll(View scrollView, int x, int y, int oldX, int oldY);
    }

    private OnSyncScrollChangeListener listener;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSyncScrollChangeListener(OnSyncScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // It passes itself as scrollView, so a single listener shared by several strips can
            // tell which one moved.
            listener.onSyncScroll(this, l, t, oldl, oldt);
        }
    }
}

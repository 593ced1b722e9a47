/*
 * Horizontal scroll view with overscroll and scrollbar off that reports each scroll change to
 * every registered listener. Scrolling by touch can be turned off with setScrollable.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class HScrollView extends HorizontalScrollView {

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public HScrollView(Context context) {
        this(context, null);
    }

    public HScrollView(Context context, AttributeSet attr) {
        super(context, attr);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Listeners are called in the order added. Duplicates are called again, and no removal method
     * exists.
     */
    private final ArrayList<ScrollListener> scrollListeners = new ArrayList<ScrollListener>();

    public void addScrollListener(ScrollListener listner) {
        scrollListeners.add(listner);
    }

    private boolean scrollable = true;

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, touch events are reported as unhandled, so dragging does not scroll this
        // view.
        if (!scrollable)
            return false;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Listeners get the new and old offsets after the superclass has handled the change.
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollListener listener : scrollListeners) {
            listener.onScrolled(l, t, oldl, oldt);
        }
    }

}

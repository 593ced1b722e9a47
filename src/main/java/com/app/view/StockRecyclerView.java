/*
 * Splits touch gestures between vertical list scrolling and a horizontal title strip. Each down is
 * also fed to the HScrollView set through setTitleScrollView. Once a move passes the touch slop
 * and is wider than it is tall, the list intercepts the gesture, and onTouchEvent forwards the
 * rest of it to that strip until up or cancel. With no strip set it acts as a plain RecyclerView.
 */
package com.app.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Stock list whose rows scroll sideways together with the title strip: a horizontal drag on the
 * list is handed to the title scroll view, which moves the rows through its scroll listeners.
 */
public class StockRecyclerView extends RecyclerView {

    private HScrollView titleScrollView;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean horizontalDrag;

    public StockRecyclerView(Context context) {
        this(context, null);
    }

    public StockRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTitleScrollView(HScrollView titleScrollView) {
        this.titleScrollView = titleScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (titleScrollView != null) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = e.getX();
                downY = e.getY();
                horizontalDrag = false;
                // The strip receives the down as well, so it has a start point when the later
                // moves are forwarded to it.
                titleScrollView.onTouchEvent(e);
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dx = Math.abs(e.getX() - downX);
                float dy = Math.abs(e.getY() - downY);
                // Returning true here sends the remaining events of the gesture to this view's
                // onTouchEvent instead of to its children.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (horizontalDrag && titleScrollView != null) {
            titleScrollView.onTouchEvent(e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                horizontalDrag = false;
            }
            return true;
        }
        return super.onTouchEvent(e);
    }
}

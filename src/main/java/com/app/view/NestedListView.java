/*
 * Adds nested-scroll support to a ListView by handling touches itself. On each move it offers the
 * vertical distance to a nested-scrolling parent, scrolls the list by whatever the parent leaves,
 * and flings the list on release. The NestedScrollingChild methods delegate to one shared
 * NestedScrollingChildHelper. The three that the touch path uses do nothing below API 21, so there
 * the list scrolls alone. Each gesture relies on ACTION_DOWN to start the nested scroll and reset
 * the last-touch position that later moves measure from.
 */
package com.app.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView 本身不支持嵌套滑动，这里实现 NestedScrollingChild，
 * 在 21 及以上版本中把滑动分发给嵌套滑动的父布局。
 */

public class NestedListView extends ListView implements NestedScrollingChild {
    private static final String TAG = "NestedListView";

    private NestedScrollingChildHelper nestedScrollingHelper;
    /**
     * Reused output buffers that the helper fills during dispatchNestedPreScroll; consumed[1] is
     * the vertical distance the parent took.
     */
    private int[] consumed = new int[2];
    private int[] offsetInWindow = new int[2];

    private int touchSlop;
    private int lastTouchY;
    private int lastTouchX;

    private VelocityTracker velocityTracker = null;
    /**
     * Set once a move in the current gesture has scrolled; it decides whether the release becomes
     * a fling.
     */
    private boolean scrolled = false;

    public NestedListView(Context context) {
        this(context, null);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The helper must exist before setNestedScrollingEnabled runs, since the override
        // delegates to it.
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ScrollerCompat.create(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained lazily because ACTION_UP and ACTION_CANCEL recycle it and null
        // the field, so each gesture gets a fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrolled = false;
                // Raw screen coordinates keep the deltas correct even if the parent moves this
                // view during the gesture.
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) event.getRawX();
                int currentY = (int) event.getRawY();
                int deltaX = lastTouchX - currentX;
                // Positive deltaY means the finger moved up and the content should scroll toward
                // its end; negative means the finger moved down.
                int deltaY = -(currentY - lastTouchY);
                lastTouchX = currentX;
                lastTouchY = currentY;
                if (deltaY < 0) {//move down
                    // A downward drag is offered to the parent only while the list sits at its
                    // top; otherwise the parent is offered 0 and the list takes it all. Example:
                    // deltaY -30 at the top, with the parent consuming -20, scrolls the list by
                    // -10.
                    int scrollY = computeVerticalScrollOffset();
                    boolean hasConsumed = dispatchNestedPreScroll(0,
                            scrollY > 0 ? 0 : deltaY, consumed, offsetInWindow);
                    if (hasConsumed) {
                        super.smoothScrollBy(deltaY - consumed[1], 0);
                    } else {
                        super.smoothScrollBy(deltaY, 0);
                    }
                    scrolled = true;
                } else {
                    // Upward drags are always offered to the parent first, whatever the list's
                    // scroll position.
                    boolean hasConsumed = dispatchNestedPreScroll(0, deltaY, consumed, offsetInWindow);
                    if (hasConsumed) {
                        super.smoothScrollBy(deltaY - consumed[1], 0);
                        scrolled = true;
                    } else {
                        // When the parent takes nothing, only a single step larger than touchSlop
                        // marks the gesture as scrolled.
                        if (deltaY > touchSlop) {
                            super.smoothScrollBy(consumed[1], 0);
                            scrolled = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                // The velocity is in pixels per second (units of 1000 ms) and covers every
                // movement of this gesture.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.clear();
                velocityTracker.recycle();
                velocityTracker = null;
                // A scrolled gesture ends in a fling, negated because finger velocity is opposite
                // to scroll direction. The up or cancel event is consumed so ListView never sees
                // it. AbsListView.fling exists only from API 21.
                if (scrolled) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        fling(-velocity);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    //region Implements NestedScrollingChild
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Below API 21 no nested scroll is started; the matching stop and pre-scroll dispatch are
        // guarded the same way.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            nestedScrollingHelper.stopNestedScroll();
        }
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy,
                consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

}

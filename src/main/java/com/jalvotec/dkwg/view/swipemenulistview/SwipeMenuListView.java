/*
 * Decides for each gesture whether it is a horizontal swipe and, if it is, takes it over from the
 * list and passes the finger's movement to the touched row's SwipeMenuLayout. ACTION_DOWN picks
 * the row under the finger and closes the open menu of any other row. Moves past the threshold
 * become a swipe, and a lift or cancel lets the row settle open or closed. Any adapter a caller
 * sets is wrapped in SwipeMenuListAdapter before it reaches ListView.
 */
package com.jalvotec.dkwg.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows reveal a menu of actions (made by the MenuCreator) when swiped to the left;
 * one row's menu is open at a time, and a tap on an action goes to the OnMenuItemClickListener.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** true keeps the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    MenuCreator menuCreator;
    OnMenuItemClickListener onMenuItemClickListener;
    /** The row being swiped or last opened. */
    SwipeMenuLayout touchView;

    /**
     * The platform's distance in px that a finger must travel before it counts as a move.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Set from the first horizontal move until the lift or cancel; while it is set, ListView's own
     * handling gets no moves.
     */
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Callers pass their own adapter; ListView only ever sees the wrapper.
        super.setAdapter(new SwipeMenuListAdapter(this, getContext(), adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // Null when the point hits no row or hits a child that is not a SwipeMenuLayout;
            // isHorizontalSwipe then stays false for the whole gesture.
            SwipeMenuLayout row = rowAt(ev.getX(), ev.getY());
            // Only a different open row is closed, so swiping an already open row carries on from
            // its open state.
            if (touchView != null && touchView != row && touchView.isOpen()) {
                touchView.closeMenu();
            }
            touchView = row;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            // Returning true takes the rest of the gesture away from the touched child, so a swipe
            // on a row does not also end as a click.
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalSwipe(ev)) {
                    swiping = true;
                    // A copy of the event, turned into ACTION_CANCEL, stops ListView's own scroll
                    // or press handling before the swipe takes over; the copy is recycled right
                    // after use.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping && touchView != null) {
                    // lastX minus x is positive when the finger moves left, which opens the menu:
                    // moving from x 300 to x 280 swipes by 20 px.
                    touchView.swipeBy((int) (lastX - ev.getX()));
                    lastX = ev.getX();
                    return true;
                }
                // lastX is updated even when no swipe is running, so a swipe that starts later
                // measures from the latest point.
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && touchView != null) {
                    // settle opens or closes the menu depending on whether the offset is past half
                    // the menu width.
                    touchView.settle();
                    swiping = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // A move is horizontal only when it is beyond the slop and more than twice the vertical
        // travel: with a slop of 16, dx 30 and dy 10 is a swipe, but dx 30 and dy 20 is not.
        return touchView != null && dx > touchSlop && dx > dy * 2;
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition gives an adapter position, while child indexes count from the first
        // visible row.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }
}

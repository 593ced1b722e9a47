/*
 * ScrollView acting as a nested scrolling parent. It takes a nested child's vertical pre-scroll
 * until its own tracked offset, currentScroll, reaches scrollableDis, and gives scroll back while
 * currentScroll is above 0. Vertical movement beyond those bounds is left unconsumed for the
 * child.
 */
package com.app.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView implements
        NestedScrollingChild, NestedScrollingParent {

    /**
     * Limit in pixels for currentScroll. At the default of 0, upward movement is never taken: with
     * currentScroll 0 and dy 10, the remainder to the limit is 0, so nothing is scrolled or
     * consumed. currentScroll counts what onNestedPreScroll has scrolled, separately from
     * getScrollY.
     */
    private int scrollableDis = 0;
    private int currentScroll = 0;

    public void setScrollableDis(int scrollableDis) {
        this.scrollableDis = scrollableDis;
    }

    private int touchSlop;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        new NestedScrollingParentHelper(this);
        new NestedScrollingChildHelper(this);
        ViewConfiguration.get(context).getScaledTouchSlop();

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The first comparison reduces to dy > 0 and the second to dy < 0. A dy of 0 scrolls
        // nothing and leaves consumed untouched. dx is passed to scrollBy, but consumed[0] is
        // never set.
        if (currentScroll + dy > currentScroll) {  //向上滑

            // Once currentScroll equals the limit, this branch scrolls and consumes 0, so all
            // further upward movement stays with the child.
            if (Math.abs(currentScroll + dy) > scrollableDis) {
                scrollBy(dx, scrollableDis - currentScroll);
                // consumed[1] here holds the part this view took; e.g.
                // currentScroll 80, limit 100, dy 50 scrolls 20 and reports 20.
                consumed[1] = scrollableDis - currentScroll;
                currentScroll = scrollableDis;

            } else {
                scrollBy(dx, dy);
                currentScroll += dy;
                consumed[1] = dy;
            }
        } else if (currentScroll + dy < currentScroll) { //向下滑
            // The offset is kept at or above 0 here, mirroring the upper limit.
            if (currentScroll + dy < 0) {
                scrollBy(dx, -currentScroll);
                // Moving down past 0 scrolls back to 0 and reports the amount scrolled, e.g.
                // currentScroll 10, dy -25 reports -10.
                consumed[1] = -currentScroll;
                currentScroll = 0;
            } else {
                scrollBy(dx, dy);
                currentScroll += dy;
                consumed[1] = dy;
            }
        }

    }

}

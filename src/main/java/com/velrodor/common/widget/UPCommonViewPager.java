/*
 * ViewPager that tells the fragment pages of a TabFragmentAdapter which page is current: the page
 * left gets setRefreshing(false) and the selected page gets setRefreshing(true). It tracks the
 * position itself, restarts at page 0 whenever an adapter is set, and swallows exceptions from
 * touch handling.
 */
package com.velrodor.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 切换页面时通知Fragment选中状态的ViewPager
 * <p/>
 */
public class UPCommonViewPager extends ViewPager {

    private int currentPosition;
    /**
     * The one-argument constructor registers this at once; the two-argument constructor leaves it
     * to onFinishInflate, which runs when the view is inflated from XML.
     */
    private final OnPageChangeListener pageChangeListener = new PagerChangeListener(this);
    int scrollState;
    boolean fromUser;

    public UPCommonViewPager(@NonNull Context context) {
        super(context);
        addOnPageChangeListener(this.pageChangeListener);
    }

    public UPCommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addOnPageChangeListener(this.pageChangeListener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // The position is reset before notifying, so notifyPageSelected(0) selects page 0 without
        // deselecting a page from the old adapter.
        currentPosition = 0;
        scrollState = SCROLL_STATE_IDLE;
        fromUser = false;
        notifyPageSelected(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An exception from the base handling is reported as not intercepted instead of
        // propagating; onTouchEvent treats it the same way, as not handled.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing unless the adapter is a TabFragmentAdapter. For example, with currentPosition 0
     * and position 2, page 0 gets setRefreshing(false), the position becomes 2 and page 2 gets
     * setRefreshing(true). A repeat call with 2 only repeats setRefreshing(true). Pages that are
     * not ViewStateHandlers are skipped.
     */
    final void notifyPageSelected(int position) {
        if (this.getAdapter() instanceof TabFragmentAdapter) {
            TabFragmentAdapter adapter = (TabFragmentAdapter) getAdapter();
            if (this.currentPosition != position) {
                Fragment item = adapter.getFragment(this.currentPosition);
                if (item instanceof ViewStateHandler) {
                    ViewStateHandler handler = (ViewStateHandler) item;
                    handler.setRefreshing(false);
                }

                this.currentPosition = position;
            }

            Fragment item = adapter.getFragment(position);
            if (item instanceof ViewStateHandler) {
                ViewStateHandler handler = (ViewStateHandler) item;
                handler.setRefreshing(true);
            }

        }
    }
}

/*
 * Pages a ViewPager forward on its own every five seconds, using a Handler on the main looper with
 * this view as the message callback. A single pending message drives the loop: startAutoScroll
 * clears any queued message and posts a new one, and each handled message advances one page and
 * posts the next. Setting an adapter and every layout pass restart the countdown, while detaching
 * from the window removes the queued message and the page listener.
 */
package com.velrodor.base.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动滚动的ViewPager
 *
 */
public class UPAutoScrollViewPager extends ViewPager implements Handler.Callback {

    private static final long AUTO_SCROLL_DELAY_MS = 5000;

    private final OnPageChangeListener pageChangeListener = new AutoScrollPageListener(this);

    private Handler handler;

    public UPAutoScrollViewPager(Context context) {
        super(context);
        initHandler();
    }

    public UPAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    /**
     * 启动自动滚动
     */
    public void startAutoScroll() {
        stopAutoScroll();
        PagerAdapter adapter = getAdapter();
        // With fewer than two pages there is nothing to scroll to, so no message is posted.
        if (adapter != null && adapter.getCount() > 1) {
            handler.sendEmptyMessageDelayed(0, AUTO_SCROLL_DELAY_MS);
        }
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        handler.removeMessages(0);
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        startAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnPageChangeListener(pageChangeListener);
        stopAutoScroll();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        startAutoScroll();
    }

    @Override
    public boolean handleMessage(Message msg) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            int currentItem = getCurrentItem();
            int nextItem = currentItem + 1;
            // Wraps past the last page to the first: with 4 pages, item 3 gives 3 + 1 > 3, so page
            // 0 is shown next.
            setCurrentItem(nextItem > adapter.getCount() - 1 ? 0 : nextItem, true);
            handler.sendEmptyMessageDelayed(0, AUTO_SCROLL_DELAY_MS);
        }
        return true;
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper(), this);
    }
}

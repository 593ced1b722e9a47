/*
 * ViewPager whose height fits its tallest currently attached page. onMeasure measures each child
 * with unbounded height and fixes the pager to the largest result. setAdapter moves the
 * PagerDataObserver, which is given this pager, from the old adapter to the new one and posts a
 * layout request.
 */
package com.app.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager as high as its tallest page; it measures again when the adapter data changes.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private final PagerDataObserver observer = new PagerDataObserver(this);
    private PagerAdapter observed;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Unregistering first keeps the old adapter from holding this pager's observer after an
        // adapter swap.
        if (observed != null) {
            observed.unregisterDataSetObserver(observer);
        }
        observed = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        post(new RequestLayoutRunnable(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only children of zero height, the caller's height spec is kept.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

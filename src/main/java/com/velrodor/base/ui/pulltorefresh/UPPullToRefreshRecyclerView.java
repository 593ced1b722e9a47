/*
 * Hosts a RecyclerView as the refreshable view and attaches a RecyclerScrollListener, so load-more
 * can start by itself when scrolling stops at the end. The position helpers read layout positions
 * of the first and last attached children, and pull-down readiness requires item 0 to sit flush
 * with the top padding.
 */
package com.velrodor.base.ui.pulltorefresh;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 封装{@link RecyclerView}支持下拉刷新控件
 */
public class UPPullToRefreshRecyclerView extends UPPullToRefreshBase {

    /**
     * Reused by isReadyForPullDown to avoid allocating on each check; it is assigned only after
     * the base constructor has already run init, so code reached from init cannot use it.
     */
    private Rect itemRect = new Rect();

    public UPPullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public UPPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UPPullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return init(context, attrs);
    }

    protected RecyclerView init(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        // The listener keeps a reference to this wrapper to read its load-more settings and
        // readiness.
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        return recyclerView;
    }

    /**
     * Returns 0 when no children are attached, the same value a real first item at position 0
     * gives.
     */
    public int getFirstVisibleItemPosition() {
        if (((RecyclerView) refreshableView).getChildCount() > 0) {
            return ((RecyclerView) refreshableView).getChildLayoutPosition(((RecyclerView) refreshableView).getChildAt(0));
        }
        return 0;
    }

    public int getLastVisibleItemPosition() {
        int count = ((RecyclerView) refreshableView).getChildCount();
        if (count <= 0) {
            return 0;
        }
        // Layout position of the last attached child, which may be a partly visible row.
        return ((RecyclerView) refreshableView).getChildLayoutPosition(((RecyclerView) refreshableView).getChildAt(count - 1));
    }

    @Override
    public boolean isReadyForPullDown() {
        int cCount = ((RecyclerView) refreshableView).getChildCount();

        // 没Item肯定是在顶部
        if (cCount <= 0) {
            return true;
        }

        if (getFirstVisibleItemPosition() == 0) {
            View child = ((RecyclerView) refreshableView).getChildAt(0);
            ((RecyclerView) refreshableView).getDecoratedBoundsWithMargins(child, itemRect);
            // Decorated bounds include item decorations and margins, e.g. paddingTop 8 and a child
            // at top 12 with a 4px top margin give 8 and report ready; one more pixel of scroll
            // gives 7 and false.
            return itemRect.top == ((RecyclerView) refreshableView).getPaddingTop();
        } else {
            return false;
        }
    }

}

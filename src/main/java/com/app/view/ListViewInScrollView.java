/*
 * Lets a ListView sit inside a scrolling parent by measuring it at the height of all its rows, and
 * adds an optional load-more footer. setPullLoadEnable creates and attaches the footer, whose
 * click listener is a ListViewClickListener holding this list. startLoadMore and stopLoadMore
 * toggle the loading state between them. The scroll callbacks are empty.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ListViewInScrollView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadMoreListener listener;
    private boolean pullLoadEnabled = false;
    private XListViewFooter footer = null;
    private boolean loading = false;

    public ListViewInScrollView(Context context) {
        this(context, null);
    }

    public ListViewInScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListViewInScrollView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the largest size is shifted right by
        // two to fit. AT_MOST with that size makes ListView measure every row instead of one
        // screen's worth.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setPullLoadEnable(boolean enable) {
        // Repeating the current setting returns early, so the footer is never added twice.
        if (pullLoadEnabled == enable) {
            return;
        }
        pullLoadEnabled = enable;
        if (!pullLoadEnabled) {
            if (footer != null) {
                // Disabling removes the footer but keeps the instance for a later re-enable.
                removeFooterView(footer);
            }
        } else {
            if (footer == null) {
                footer = new XListViewFooter(getContext());
                footer.setOnClickListener(new ListViewClickListener(this));
            }
            addFooterView(footer);
            // Each re-enable resets the footer to its normal state.
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * Pull loading must have been enabled at least once, because only that creates footer. The
     * loading flag makes repeat calls no-ops until stopLoadMore.
     */
    final void startLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Acts only while a load is running, clearing the flag and returning the footer to normal.
     */
    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setXListViewListener(
            OnLoadMoreListener l) {
        listener = l;
    }


}

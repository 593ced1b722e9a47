/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView2, the app's own
 * addition to its PullToRefresh fork (in no published library); written from the app's callers:
 * a pull-to-refresh list with a load-more footer.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A PullToRefreshListView that asks its load-more listener for the next page when the last row
 * comes into view, and shows the state of that loading in a footer row.
 */
public class PullToRefreshListView2 extends PullToRefreshListView {

    public interface OnLoadMoreListener {
        void loadmore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private TextView footer;
    private boolean footerAdded;
    private boolean loadingMore;

    public PullToRefreshListView2(Context context) {
        super(context);
    }

    public PullToRefreshListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the listener asked for the next page; null turns loading more off. */
    public void setRefreshViewLoadMore(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        loadingMore = false;
    }

    @Override
    protected void onLastItemVisible() {
        super.onLastItemVisible();
        if (onLoadMoreListener != null && !loadingMore && !isRefreshing()) {
            loadingMore = true;
            showFooter("正在加载...");
            onLoadMoreListener.loadmore();
        }
    }

    /** More pages remain: the footer shows that scrolling on loads them. */
    public void showLoadMoreFooter() {
        loadingMore = false;
        showFooter("上拉加载更多");
    }

    /** Loading the next page failed: the footer tells so and the next scroll tries again. */
    public void onLoadMoreFailed() {
        loadingMore = false;
        showFooter("加载失败");
    }

    /** All pages are loaded. */
    public void showNoMoreFooter() {
        showNoMoreFooter("没有更多数据了");
    }

    /** All pages are loaded; the footer shows the given text (none when empty). */
    public void showNoMoreFooter(String text) {
        loadingMore = false;
        showFooter(text);
    }

    /** Removes the footer row. */
    public void hideFooter() {
        loadingMore = false;
        if (footerAdded) {
            getRefreshableView().removeFooterView(footer);
            footerAdded = false;
        }
    }

    private void showFooter(CharSequence text) {
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            int padding = Math.round(12 * getResources().getDisplayMetrics().density);
            footer.setPadding(0, padding, 0, padding);
        }
        footer.setText(text);
        footer.setVisibility(text == null || text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        if (!footerAdded) {
            getRefreshableView().addFooterView(footer, null, false);
            footerAdded = true;
        }
    }
}

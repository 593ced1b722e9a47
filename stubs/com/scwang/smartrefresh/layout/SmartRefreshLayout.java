/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout of SmartRefreshLayout 1.1 (not
 * served): written from the app's callers. It wraps one content view: pulling down while the
 * content is at its top refreshes, and with load-more on, reaching the content's end (or pulling
 * up there) loads more, each telling the listener once until finished.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private OnMultiPurposeListener listener;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Clears the flag at once, where the library also animates its header closed; this stub
        // draws no header or footer.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    /** Starts a refresh as if pulled down. */
    public boolean autoRefresh() {
        if (refreshing || listener == null) {
            return false;
        }
        // Calls onRefresh at once, where the library first animates its header open.
        refreshing = true;
        listener.onRefresh(this);
        return true;
    }

    private void loadMore() {
        if (!enableLoadMore || loading || refreshing || listener == null) {
            return;
        }
        loading = true;
        listener.onLoadMore(this);
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    return true;
                }
                if (dy < -touchSlop && !content.canScrollVertically(1)) {
                    // Auto load-more here needs an upward drag past the touch slop at the end; the
                    // library also starts it when scrolling alone reaches the end.
                    if (enableAutoLoadMore) {
                        loadMore();
                        return false;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > touchSlop) {
                autoRefresh();
            } else if (dy < -touchSlop) {
                loadMore();
            }
        }
        return true;
    }
}

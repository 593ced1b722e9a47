/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (Android-PullToRefresh 2.1,
 * in the app's fork with delayed refresh calls; not served); written from the app's callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a header and a refreshable view. Pulling the view down while it is
 * at its top shows the header; letting go past the header's height starts a refresh and calls
 * the refresh listener, and onRefreshComplete hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;

    /**
     * Only two of the library's modes: it also has PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY,
     * none of which can be set here.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** The header's texts. */
    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);
    }

    private final T refreshableView;
    private final Header header;
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private boolean scrollingWhileRefreshing;
    private boolean beingDragged;
    private float initialY;
    private float lastY;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Header(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        header.setVisibility(GONE);
    }

    /** As the library does: a view the app adds goes into the refreshable view (e.g. a ScrollView's content). */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (refreshableView instanceof android.view.ViewGroup && child != refreshableView) {
            ((android.view.ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /** Makes the view that is pulled, e.g. a ListView. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True while the refreshable view shows its first row at the top, so a pull may start. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        setMode(enabled ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowed) {
        scrollingWhileRefreshing = allowed;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return header;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        header.setLastUpdatedLabel(label);
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header as refreshing and calls the refresh listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * doScroll is ignored and the header appears at once, where the library scrolls it into view
     * with animation when doScroll is true.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            startRefresh();
        }
    }

    /** Starts a refresh after the given delay in milliseconds. */
    public final void setRefreshing(long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        }, delayMillis);
    }

    /** Ends the refresh: the header is hidden and pulling works again. */
    public final void onRefreshComplete() {
        // The header is hidden at once, without the library's scroll-back animation, and this runs
        // even when no refresh is going on.
        refreshing = false;
        header.showPull();
        header.setVisibility(GONE);
        setHeaderHeight(0);
    }

    /** Ends the refresh after the given delay in milliseconds. */
    public final void onRefreshComplete(long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefreshComplete();
            }
        }, delayMillis);
    }

    private void startRefresh() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        header.showRefreshing();
        setHeaderHeight(LayoutParams.WRAP_CONTENT);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullDownToRefresh(this);
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || (refreshing && !scrollingWhileRefreshing)) {
            return refreshing && !scrollingWhileRefreshing;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && isReadyForPull() && event.getY() - initialY > touchSlop) {
                    lastY = event.getY();
                    beingDragged = true;
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && isReadyForPull() && event.getY() - initialY > touchSlop) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    lastY = event.getY();
                    int pulled = Math.max(0, Math.round((lastY - initialY) / FRICTION));
                    header.setVisibility(pulled > 0 ? VISIBLE : GONE);
                    setHeaderHeight(pulled);
                    if (pulled >= header.fullHeight()) {
                        header.showRelease();
                    } else {
                        header.showPull();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    int pulled = Math.round((lastY - initialY) / FRICTION);
                    if (pulled >= header.fullHeight()) {
                        startRefresh();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** The header: one line telling the pull state and one with the last update time. */
    private static final class Header extends LinearLayout implements ILoadingLayout {
        private final TextView stateText;
        private final TextView updatedText;
        /**
         * Fixed Chinese labels regardless of locale, where the library reads its header labels
         * from string resources.
         */
        private static final String PULL_LABEL = "下拉刷新";
        private static final String RELEASE_LABEL = "松开刷新";
        private static final String REFRESHING_LABEL = "正在刷新...";

        Header(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            stateText = new TextView(context);
            updatedText = new TextView(context);
            updatedText.setVisibility(GONE);
            addView(stateText);
            addView(updatedText);
            showPull();
        }

        int fullHeight() {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            return Math.max(1, getMeasuredHeight());
        }

        void showPull() {
            stateText.setText(PULL_LABEL);
        }

        void showRelease() {
            stateText.setText(RELEASE_LABEL);
        }

        void showRefreshing() {
            stateText.setText(REFRESHING_LABEL);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            updatedText.setText(label);
            updatedText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }
    }
}

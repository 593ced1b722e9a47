/*
 * A FrameLayout holding a header view and one content view, both moved by translationY rather than
 * laid out again. onInterceptTouchEvent takes over a downward pull while the content is at its
 * top. onTouchEvent then turns finger travel into spinner and state, and moveSpinner applies the
 * offset to both views. Every state change goes through notifyStateChanged, so the header hears
 * each transition. Releasing past the header height enters Refreshing and calls onRefresh, after
 * which the owner calls finishRefresh; a load-more goes back to None through finishLoadMore.
 */
package com.velrodor.base.ui.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrodor.base.ui.pulltorefresh.api.RefreshHeader;
import com.velrodor.base.ui.pulltorefresh.api.RefreshLayout;
import com.velrodor.base.ui.pulltorefresh.constant.RefreshState;
import com.velrodor.base.ui.pulltorefresh.listener.OnMultiPurposeListener;
import com.velrodor.base.ui.pulltorefresh.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新、上拉加载布局
 * <p>
 * The header sits above the content and both move down by {@link #spinner} while the user pulls.
 * Released past the header height the layout refreshes; a pull up at the end of the content, or
 * {@link #autoLoadMore()}, starts a load-more. Children are added with addViewInLayout, because
 * subclasses route addView into their refreshable view.
 */
public class UPSmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** Pull distance is damped by this factor. */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Duration in milliseconds of each spinner animation.
     */
    private static final int ANIM_DURATION = 250;

    /**
     * This is the minimum travel before a move counts as a pull. Both touch handlers compare
     * against it, and it is also subtracted from the drag offset.
     */
    protected int touchSlop;
    /**
     * Starts at None. In this class only notifyStateChanged assigns it, which is what keeps the
     * header informed.
     */
    RefreshState state = RefreshState.None;
    RefreshHeader refreshHeader;
    OnMultiPurposeListener multiPurposeListener;
    /** Current downward offset of header and content, in pixels. */
    int spinner;

    private View content;
    private OnRefreshLoadMoreListener refreshLoadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private float downY;
    private boolean dragging;
    private ValueAnimator spinnerAnimator;

    public UPSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public UPSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is appended at the end so it draws above the content, which setRefreshContent
        // inserts at index 0.
        refreshHeader = new UPPullToRefreshHeader(context);
        addViewInLayout(refreshHeader.getView(), -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setRefreshContent(View content, ViewGroup.LayoutParams params) {
        // Any earlier content is removed, so the layout holds at most one content view besides the
        // header.
        if (this.content != null) {
            removeViewInLayout(this.content);
        }
        this.content = content;
        // Only the width and height of params are copied into new FrameLayout params; gravity and
        // margins of the given params are not kept.
        addViewInLayout(content, 0, new LayoutParams(params.width, params.height));
        requestLayout();
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshLoadMoreListener = listener;
    }

    public void setEnableShowHeader(boolean enabled) {
        // Hiding the header does not stop pulls: the content still moves with the spinner.
        refreshHeader.getView().setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public boolean isEnableAutoLoadMore() {
        return enableAutoLoadMore;
    }

    /**
     * @return 是否正在刷新
     */
    public boolean isReadyForRefresh() {
        // Despite the name, this is true only in the Refreshing state, not in ReleaseToRefresh.
        return state == RefreshState.Refreshing;
    }

    /**
     * @return 是否正在加载更多
     */
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    /**
     * @return 内容是否已在顶部
     */
    public boolean isReadyForPullDown() {
        // With no content the layout counts as at its top, so a pull can start on an empty layout.
        return content == null || !content.canScrollVertically(-1);
    }

    /**
     * @return 内容是否已在底部
     */
    protected boolean isReadyForPullUp() {
        return content == null || !content.canScrollVertically(1);
    }

    /**
     * 开始加载更多; 只在空闲且允许加载更多时生效
     */
    public void autoLoadMore() {
        // The guard makes calls during Loading or Refreshing do nothing, so onLoadMore fires once
        // per load. The state is set before the listener runs, so a listener that calls
        // finishLoadMore sees Loading.
        if (state == RefreshState.None && enableLoadMore) {
            notifyStateChanged(RefreshState.Loading);
            if (refreshLoadMoreListener != null) {
                refreshLoadMoreListener.onLoadMore(this);
            }
        }
    }

    public void finishRefresh() {
        post(new FinishRefreshRunnable(this, true));
    }

    public void finishLoadMore(int delayed) {
        // The runnable is posted even with no delay, so the change happens on a later main-thread
        // pass; if the state has left Loading by then, nothing happens.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    // LoadFinish is passed through first so the header sees it before resetStatus
                    // moves to None.
                    notifyStateChanged(RefreshState.LoadFinish);
                    resetStatus();
                }
            }
        }, Math.max(delayed, 0));
    }

    /**
     * A change to the same state is dropped, so a run of MOVE events within one state reaches the
     * header only once.
     */
    void notifyStateChanged(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState != newState) {
            state = newState;
            if (refreshHeader != null) {
                refreshHeader.onStateChanged(this, oldState, newState);
            }
        }
    }

    void resetStatus() {
        if (spinnerAnimator != null) {
            // The animation is cancelled first so it cannot move the views after the reset. Its
            // cancelled flag also stops it from resetting again.
            spinnerAnimator.cancel();
        }
        moveSpinner(0);
        notifyStateChanged(RefreshState.None);
    }

    /**
     * 动画移动到endSpinner, 延迟delay毫秒开始; 回到0时复位状态
     */
    void animSpinner(final int endSpinner, int delay) {
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
        }
        // Starting from the current spinner lets an interrupted slide continue from where the
        // views are.
        spinnerAnimator = ValueAnimator.ofInt(spinner, endSpinner);
        spinnerAnimator.setDuration(ANIM_DURATION);
        spinnerAnimator.setStartDelay(Math.max(delay, 0));
        spinnerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        spinnerAnimator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel. This flag keeps a cancelled
            // animation from running the end-of-slide reset.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a slide that ends at 0 resets. The slide to header height during Refreshing
                // keeps its state, and a load-more started during the slide back keeps Loading.
                if (!cancelled && endSpinner == 0 && state != RefreshState.Loading) {
                    resetStatus();
                }
            }
        });
        spinnerAnimator.start();
    }

    private int headerHeight() {
        // Before the first measure the height is 0, so the header's minimum height is used
        // instead.
        int height = refreshHeader.getView().getMeasuredHeight();
        return height > 0 ? height : refreshHeader.getView().getMinimumHeight();
    }

    private void moveSpinner(int value) {
        spinner = value;
        int height = headerHeight();
        // At spinner 0 the header sits fully above the view, and at spinner equal to its height it
        // is flush with the top. For example, with a 120 px header at spinner 60, the header is at
        // -60 and the content at 60.
        refreshHeader.getView().setTranslationY(value - height);
        if (content != null) {
            content.setTranslationY(value);
        }
        if (height > 0 && (state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh)) {
            // The first argument is the pulled fraction: 180 px over a 120 px header gives 1.5.
            // The last argument passes three header heights as the drag limit.
            refreshHeader.onMoving(value / (float) height, value, height, height * 3);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Measuring can change the header height, so the offset is applied again to keep the
        // header placement correct for the current spinner.
        refreshHeader.getView().setTranslationY(spinner - headerHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only a downward pull past the slop, while idle and with the content at its top,
                // is stolen. Returning true sends the rest of the gesture to onTouchEvent in
                // dragging mode.
                if (state == RefreshState.None && enableRefresh && dy > touchSlop && isReadyForPullDown()) {
                    dragging = true;
                    notifyStateChanged(RefreshState.PullDownToRefresh);
                    return true;
                }
                // An upward swipe at the bottom starts a load-more without taking the touch, so
                // the content keeps scrolling.
                if (state == RefreshState.None && enableLoadMore && dy < -touchSlop && isReadyForPullUp()) {
                    autoLoadMore();
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dragging is set only when a pull has started, in either handler. Until then, events
        // arrive here only if no child consumed them.
        if (!dragging) {
            // Reached when no child took the touch: the pull can still start from here.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    // The DOWN event is claimed while refresh is enabled, so that the following
                    // MOVE events are delivered here.
                    return enableRefresh || super.onTouchEvent(event);
                case MotionEvent.ACTION_MOVE:
                    if (state == RefreshState.None && enableRefresh && event.getY() - downY > touchSlop && isReadyForPullDown()) {
                        dragging = true;
                        notifyStateChanged(RefreshState.PullDownToRefresh);
                        return true;
                    }
                    return super.onTouchEvent(event);
                default:
                    return super.onTouchEvent(event);
            }
        }
        int height = headerHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The travel past the slop is halved and clamped at 0. With a touchSlop of 16 and
                // a drag of 256 px, the offset is (256 - 16) * 0.5 = 120.
                int offset = Math.max(0, (int) ((event.getY() - downY - touchSlop) * DRAG_RATE));
                // Reaching the header height switches to ReleaseToRefresh, and pulling back below
                // it returns to PullDownToRefresh.
                notifyStateChanged(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                moveSpinner(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // CANCEL is handled like UP, so a cancelled gesture that ends past the threshold
                // still refreshes.
                if (state == RefreshState.ReleaseToRefresh) {
                    refreshHeader.onReleased(this, height, height * 3);
                    notifyStateChanged(RefreshState.Refreshing);
                    // The spinner settles at the header height so the header stays in view while
                    // refreshing; since the end value is not 0, the animation end does not reset.
                    animSpinner(height, 0);
                    refreshHeader.onStartAnimator(this, height, height * 3);
                    if (refreshLoadMoreListener != null) {
                        refreshLoadMoreListener.onRefresh(this);
                    }
                } else {
                    // Below the threshold the views slide back to 0, and the end of that animation
                    // returns the state to None.
                    animSpinner(0, 0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The refreshable views are built from this layout's attributes and so carry its id: the state saved
     * under the id last is the content's, which the content restores itself; this layout keeps none of its own.
     */
    @Override
    protected void onRestoreInstanceState(android.os.Parcelable state) {
        // View.onRestoreInstanceState rejects a non-null state that is not an AbsSavedState, so
        // any other state is replaced by null to avoid that exception.
        super.onRestoreInstanceState(state instanceof android.view.AbsSavedState ? state : null);
    }
}

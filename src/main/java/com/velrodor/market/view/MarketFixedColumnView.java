/*
 * Displays a pull-to-refresh list whose header has fixed leading columns and a horizontally
 * scrollable part. setColumns splits the header views between the fixed row and a HScrollView,
 * which it hands to FixedColumnAdapter; the adapter fills rows from setData using the stored
 * ColumnCallback. dispatchTouchEvent watches each gesture. Once a gesture moves mostly sideways,
 * it is sent to that header scroll view and cancelled for the list, while vertical gestures reach
 * the list as usual. A right-aligned mask image sits above the content and shows only while
 * masking is on and the list has rows. onFinishInflate must run before setColumns, setData and the
 * other calls that use the adapter.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshRecyclerView;
import com.velrodor.common.widget.DividerItemDecoration;
import com.velrodor.market.adapter.FixedColumnAdapter;

import java.util.ArrayList;
import java.util.List;

public class MarketFixedColumnView<T> extends FrameLayout {
    private UPPullToRefreshRecyclerView listView;
    FixedColumnAdapter<T> adapter;

    private LinearLayout titleContainer;

    ImageView maskView;
    /**
     * setColumns attaches this to the header scroll view only when the mask is on at that moment.
     */
    private OnHScrollListener scrollListener = new MarketFixedColumnScrollListener(this);

    private FixedColumnAdapter.ColumnCallback<T> dataCallback;
    private OnColumnSortListener<T> columnCallback;

    // 0: undecided, 1: vertical scroll, 2: horizontal scroll
    private int scrollDirection = 0;

    private boolean maskVisible = true;

    private int touchSlop;
    private float downX;
    private float downY;
    int itemMargin;

    public MarketFixedColumnView(Context context) {
        this(context, null);
    }

    public MarketFixedColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Distance in pixels a move must exceed before dispatchTouchEvent picks a direction.
        touchSlop = configuration.getScaledTouchSlop();
        itemMargin = context.getResources().getDimensionPixelOffset(R.dimen.up_market_fixed_column_item_margin);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater.from(getContext()).inflate(R.layout.up_market_fixed_column_view, this, true);
        titleContainer = findViewById(R.id.up_market_column_title);
        listView = findViewById(R.id.up_market_column_list);
        adapter = new FixedColumnAdapter<>(getContext());
        // columnCallback is null here unless setCallback ran earlier; setCallback also updates the
        // adapter afterwards.
        adapter.setItemClickListener(columnCallback);
        RecyclerView rcv = (RecyclerView) listView.getRefreshableView();
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.addItemDecoration(new DividerItemDecoration(getContext()));
        rcv.setAdapter(adapter);
        // Keeps up to 15 spare row views of view type 0 for reuse.
        rcv.getRecycledViewPool().setMaxRecycledViews(0, 15);

        // Added after inflation, so it is drawn above the inflated list and header, pinned to the
        // right edge at full height.
        maskView = new ImageView(getContext());
        maskView.setScaleType(ImageView.ScaleType.FIT_XY);
        maskView.setImageResource(R.drawable.up_market_fixed_column_mask);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        addView(maskView, layoutParams);
    }

    public UPPullToRefreshRecyclerView getListView() {
        return listView;
    }

    public void setTitleViewVisibility(int visibility) {
        titleContainer.setVisibility(visibility);
    }

    public void setMaskVisible(boolean visible) {
        maskVisible = visible;
        maskView.setVisibility(maskVisible ? VISIBLE : GONE);
    }

    /**
     * layoutParams needs an entry for every view. Example: with five views and numStatic 2, views
     * 0 and 1 go straight into the title row, and views 2 to 4 go into one horizontal row inside a
     * new HScrollView appended after them. When numStatic is at or above views.length, no scroll
     * view is built.
     */
    public void setColumns(View[] views, ViewGroup.LayoutParams[] layoutParams, int numStatic) {
        titleContainer.removeAllViews();
        LinearLayout vContent = null;
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            ViewGroup.LayoutParams layoutParam = layoutParams[i];
            if (i < numStatic) {
                titleContainer.addView(v, layoutParam);
            } else {
                if (vContent == null) {
                    vContent = new LinearLayout(getContext());
                    vContent.setOrientation(LinearLayout.HORIZONTAL);
                    HScrollView scrollView = new HScrollView(getContext());
                    scrollView.addView(vContent);
                    ViewGroup.LayoutParams scrollParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    titleContainer.addView(scrollView, scrollParams);
                    // The adapter keeps this scroll view, and dispatchTouchEvent reads it back to
                    // route sideways drags.
                    adapter.setHeaderScrollView(scrollView);
                    // The mask setting at this moment decides whether the listener is attached;
                    // changing the setting later neither attaches nor detaches it.
                    if (maskVisible) {
                        scrollView.addScrollListener(scrollListener);
                    }
                }
                vContent.addView(v, layoutParam);
            }
        }
    }

    /**
     * Before onFinishInflate the adapter does not exist yet, so only the fields are set here and
     * onFinishInflate passes columnCallback on.
     */
    public void setCallback(FixedColumnAdapter.ColumnCallback<T> dCallback, OnColumnSortListener<T> cCallback) {
        dataCallback = dCallback;
        columnCallback = cCallback;
        if (adapter != null) {
            adapter.setItemClickListener(columnCallback);
        }
    }

    public void setData(List<T> data) {
        adapter.setData(data, dataCallback);
        // The mask shows only when masking is on and the new data gave the adapter at least one
        // item.
        maskView.setVisibility(maskVisible && adapter.getItemCount() > 0 ? VISIBLE : GONE);
    }

    public void setSortType(int sortType) {
        adapter.setAnchorIndex(sortType);
    }

    public void setAllOptional(List<T> rows) {
        adapter.setRows(rows);
    }

    public void reset() {
        adapter.dismissBubble();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a scrollable header, or with no rows, touches are dispatched unchanged.
        if (adapter.getHeaderScrollView() == null || adapter.getItemCount() == 0) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The header scroll view gets the down event so it can track a drag that may turn
                // sideways; the children still receive the event below.
                adapter.getHeaderScrollView().onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adapter.getHeaderScrollView().onTouchEvent(ev);
                // Reset so the next gesture picks its direction again.
                scrollDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Once a direction is chosen, the rest of the gesture follows it: vertical moves
                // go to the children, and horizontal moves go only to the header scroll view and
                // are consumed.
                if (scrollDirection == 1) {
                    return super.dispatchTouchEvent(ev);
                } else if (scrollDirection == 2) {
                    adapter.getHeaderScrollView().onTouchEvent(ev);
                    return true;
                }
                // Example with touchSlop 16: a move of 20 px sideways and 5 px down picks
                // horizontal, and 5 sideways with 20 down picks vertical. When both distances stay
                // under 16, the direction stays undecided and the event is dispatched normally.
                if (dy > dx && dy > touchSlop) {
                    scrollDirection = 1;
                } else if (dx > dy && dx > touchSlop) {
                    scrollDirection = 2;
                    adapter.getHeaderScrollView().onTouchEvent(ev);
                    // The children get this event changed into a cancel, so the list drops the
                    // gesture it had started.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void release() {
        adapter.release();
    }

    public interface OnColumnSortListener<T> {
        void onSort(List<T> group, int sortIndex);
    }

    public interface OnHScrollListener {
        void onScrollChanged(int currentX, int currentY, int oldX, int oldY);
    }

    /**
     * Header scroll view with no overscroll effect or scroll bar; it passes every scroll change on
     * to its registered listeners.
     */
    public static class HScrollView extends HorizontalScrollView {
        private final ArrayList<OnHScrollListener> scrollListeners = new ArrayList<>();

        private boolean scrollable = true;

        public HScrollView(Context context) {
            this(context, null);
        }

        public HScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOverScrollMode(OVER_SCROLL_NEVER);
            setHorizontalScrollBarEnabled(false);
        }

        public void addScrollListener(OnHScrollListener listener) {
            // Listeners are never removed, and a listener added twice is called twice.
            scrollListeners.add(listener);
        }

        public void setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // With scrolling turned off it consumes no touch events, so drags routed here move
            // nothing.
            return scrollable && super.onTouchEvent(ev);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            for (OnHScrollListener listener : scrollListeners) {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }
}

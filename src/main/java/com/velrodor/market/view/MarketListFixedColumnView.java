/*
 * Shows a list whose first columnsNum title columns stay fixed, while the remaining title columns
 * sit in one horizontally scrolling HScrollView handed to MarketFixedColumnAdapter through
 * setScrollView. onFinishInflate inflates the layout, wires the RecyclerView and adapter, and adds
 * a mask at the right edge. addColumns and setData both need it to have run, because they use
 * titleContainer, adapter and maskView. setCallback may be called before or after inflation, and
 * setData passes the rows together with adapterCallback to the adapter. dispatchTouchEvent
 * classifies each gesture once: a vertical drag goes to the list, and a horizontal drag goes to
 * the header scroll view.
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
import com.velrodor.market.adapter.MarketFixedColumnAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定列
 */
public class MarketListFixedColumnView<T> extends FrameLayout {
    private LinearLayout titleContainer;
    private UPPullToRefreshRecyclerView listView;
    /**
     * Image stretched to full height at the right edge; it is visible only while showMask is set
     * and the adapter has items.
     */
    ImageView maskView;
    MarketFixedColumnAdapter<T> adapter;
    int itemMargin;

    private MarketFixedColumnAdapter.ItemCallback<T> adapterCallback;
    private DataCallback<T> dataCallback;

    // 0: 未确定, 1: 纵向滑动, 2: 横向滑动
    private int scrollState = 0;
    /**
     * Position of ACTION_DOWN; move deltas are measured from here to classify the gesture.
     */
    private float downX, downY;

    /**
     * Also decides in addColumns whether scrollListener is attached. Calling setShowMask after
     * addColumns therefore only toggles the mask view.
     */
    private boolean showMask = true;
    private int touchSlop;
    /**
     * Attached only to a header scroll view created while showMask is true.
     */
    private ScrollListener scrollListener = new MarketListFixedColumnScrollListener(this);

    public MarketListFixedColumnView(Context context) {
        this(context, null);
    }

    public MarketListFixedColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum travel in pixels before a drag counts as vertical or horizontal.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemMargin = context.getResources().getDimensionPixelOffset(R.dimen.up_market_fixed_column_item_margin);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.up_market_fixed_column_view, this, true);
        titleContainer = findViewById(R.id.up_market_column_title);
        listView = findViewById(R.id.up_market_column_list);
        adapter = new MarketFixedColumnAdapter<>(getContext());
        // dataCallback is still null here unless setCallback ran before inflation; setCallback
        // applies it again when called later.
        adapter.setItemClickListener(dataCallback);
        RecyclerView recyclerView = (RecyclerView) listView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        recyclerView.setAdapter(adapter);
        // Keeps up to 15 recycled views of view type 0 in the pool.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 15);

        maskView = new ImageView(getContext());
        maskView.setScaleType(ImageView.ScaleType.FIT_XY);
        maskView.setImageResource(R.drawable.up_market_fixed_column_mask);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        addView(maskView, params);
    }

    public UPPullToRefreshRecyclerView getListView() {
        return listView;
    }

    public void setTitleViewVisibility(int visibility) {
        titleContainer.setVisibility(visibility);
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
        maskView.setVisibility(this.showMask ? VISIBLE : GONE);
    }

    /**
     * Example with four titles and columnsNum 1: title 0 goes straight into titleContainer, and
     * titles 1 to 3 go into one horizontal LinearLayout wrapped in a single HScrollView, created
     * at the first overflow title. Each call clears the title row first. If there are overflow
     * titles, it builds a new scroll view and hands it to the adapter.
     */
    public void addColumns(View[] titleViews, ViewGroup.LayoutParams[] params, int columnsNum) {
        titleContainer.removeAllViews();
        LinearLayout column = null;
        for (int i = 0; i < titleViews.length; i++) {
            if (i < columnsNum) {
                titleContainer.addView(titleViews[i], params[i]);
            } else {
                if (column == null) {
                    column = new LinearLayout(getContext());
                    column.setOrientation(LinearLayout.HORIZONTAL);
                    HScrollView scrollView = new HScrollView(getContext());
                    scrollView.addView(column);
                    titleContainer.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    adapter.setScrollView(scrollView);
                    if (showMask)
                        scrollView.addScrollListener(scrollListener);
                }
                column.addView(titleViews[i], params[i]);
            }
        }
    }

    public void setCallback(MarketFixedColumnAdapter.ItemCallback<T> callback, DataCallback<T> dataCallback) {
        this.adapterCallback = callback;
        this.dataCallback = dataCallback;
        if (adapter != null) {
            adapter.setItemClickListener(dataCallback);
        }
    }

    public void setData(List<T> data, int fixedCount, String[] tags, int hasHeader) {
        adapter.setData(data, tags, fixedCount, hasHeader, adapterCallback);
        maskView.setVisibility(showMask && adapter.getItemCount() > 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a scroll view (no scrolling columns) or without rows, touches follow default
        // dispatch.
        if (adapter.getScrollView() == null || adapter.getItemCount() == 0) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The scroll view receives the down event so that later forwarded moves have a
                // starting point.
                adapter.getScrollView().onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = Math.abs(event.getX() - downX);
                float y = Math.abs(event.getY() - downY);
                // Once a direction is chosen it holds until up or cancel. Vertical keeps default
                // dispatch; horizontal feeds only the scroll view and consumes the event.
                if (scrollState == 1) {
                    return super.dispatchTouchEvent(event);
                } else if (scrollState == 2) {
                    adapter.getScrollView().onTouchEvent(event);
                    return true;
                } else if (y > x && y > touchSlop) {
                    scrollState = 1;
                } else if (x > y && x > touchSlop) {
                    scrollState = 2;
                    adapter.getScrollView().onTouchEvent(event);
                    // Children receive this event as a cancel, so they drop any press or list drag
                    // in progress before horizontal forwarding begins.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adapter.getScrollView().onTouchEvent(event);
                // Resets the classification so the next down event starts a fresh gesture.
                scrollState = 0;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public interface ScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * 滚动
     */
    public static class HScrollView extends HorizontalScrollView {
        private final ArrayList<ScrollListener> listeners = new ArrayList<>();
        private boolean scrollable = true;

        public HScrollView(Context context) {
            this(context, null);
        }

        public HScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOverScrollMode(OVER_SCROLL_NEVER);
            setHorizontalScrollBarEnabled(false);
        }

        public void addScrollListener(ScrollListener listener) {
            listeners.add(listener);
        }


        /**
         * With scrollable false, onTouchEvent returns false without scrolling, including for
         * events forwarded by the outer view.
         */
        public void setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!scrollable) {
                return false;
            }
            return super.onTouchEvent(ev);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Notifies each listener after the scroll position changes, in the order the listeners
            // were added.
            for (ScrollListener listener : listeners) {
                listener.onScroll(l, t, oldl, oldt);
            }
        }
    }

    public interface DataCallback<T> {
        void onLoad(List<T> data, int hasHeader);
    }

}

/*
 * Sticky list fragment that collects a symbol's items page by page. It derives load-more
 * availability and footer tips from how much was last loaded. loadedCount holds the size of the
 * last batch, or a caller-given total, and is -1 when unknown or after a refresh. When the
 * fragment becomes visible, it refreshes load-more state and tips and hands its item list to the
 * sticky scroller. onViewCreated must run before updateTips can show the empty view, since it
 * creates tipsView.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.DelegateAdapter;
import com.jalvotec.dkwg.fragment.StickyListFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ProductFooterFragment extends StickyListFragment {
    private static final String TAG = "ProductFooterFragment";
    public static final String SYMBOL_KEY = "symbol";
    /**
     * A batch of at least this many items means more may exist; a smaller batch ends paging.
     */
    static final int PAGE_SIZE = 10;

    private String symbol;
    private boolean hasMore = true;

    protected List<Object> items = new ArrayList<>();
    private int loadedCount = -1;
    private View emptyView;
    private TextView tipsView;
    private int headerHeight;

    public String getSymbol() {
        return symbol;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    public void setHeaderHeight(int height) {
        this.headerHeight = height;
        // Recomputes the empty view using the list's current total child height.
        refreshEmptyView(super.getTotalChildHeight(this.getListView()));
    }


    /**
     * Reaches AbsListView's private fling runnable by reflection and calls its endFling. Any
     * failure, such as a missing field or a null runnable, is swallowed, so the list simply keeps
     * scrolling.
     */
    public void stopFling(ListView list) {
        try {
            Field e = AbsListView.class.getDeclaredField("mFlingRunnable");
            e.setAccessible(true);
            Method m = e.getType().getDeclaredMethod("endFling");
            m.setAccessible(true);
            m.invoke(e.get(list));
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments to be set on the fragment; a null bundle throws here.
        symbol = getArguments().getString(SYMBOL_KEY);

        // Inflated without a parent; updateTips passes it to the tips provider when there is no
        // data.
        emptyView = View.inflate(getActivity(), R.layout.include_balloon_view, null);
        tipsView = emptyView.findViewById(R.id.balloon_tips);
    }

    public MultiTypeAdapter createAdapter(Context context) {
        return new PlaceholderAdapter();
    }

    @Override
    public void onUserVisible() {
        // On first visibility with no items, only loadedCount is reset to -1. A null list leaves
        // items untouched.
        if (items.size() == 0) {
            setItemsWithTotal(null, false, -1);
        }
        super.onUserVisible();
        updateLoadMoreState();
        setSourceData();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }


    public void updateTips() {
        StickyListFragment.TipsProvider tips = super.getIStickyContentTips();
        if (tips == null) {
            return;
        }

        // Example: loadedCount 4 with 14 items shows the "data over" text. loadedCount 0 with no
        // items shows the empty balloon. loadedCount 10, or -1, or hasMore false, clears the tips.
        if (hasMore && loadedCount >= 0 && loadedCount < PAGE_SIZE) {
            if (items.size() > 0) {
                tips.setTipsText(getString(R.string.load_data_over), null);
            } else {
                tipsView.setText(getString(R.string.no_data_tips));
                tips.setTipsText(null, emptyView);
            }
        } else {
            tips.setTipsText("", null);
        }
    }


    @Override
    protected boolean heightEnough() {
        // A full page of items is taken as enough to fill the list's height.
        return items.size() >= PAGE_SIZE;
    }

    public void updateLoadMoreState() {
        // Example: loadedCount 10 enables load-more; 9 or -1 disables it.
        if (loadedCount >= PAGE_SIZE) {
            super.getIStickyScroller().setLoadMoreAble(true);
        } else {
            super.getIStickyScroller().setLoadMoreAble(false);
        }
        updateTips();
    }


    public void completeRefresh() {
        super.getIStickyScroller().onRefreshComplete();
    }


    @Override
    public void onRefresh(View view) {
        super.onRefresh(view);
        // Reset after the superclass handles the refresh, so load-more stays off until new data
        // sets a count.
        this.loadedCount = -1;
    }

    @Override
    public void onLoadMore(View view) {
        super.onLoadMore(view);
    }

    public void setSourceData() {
        // Passes the fragment's own list, so later addItems calls change what the scroller holds.
        this.getIStickyScroller().setSourceDataSetChanged(this.items);
    }

    public void notifyAdapterChanged() {
        ListAdapter adapter = this.getListView().getAdapter();
        // Only a DelegateAdapter is notified; any other adapter is left alone.
        if (adapter instanceof DelegateAdapter) {
            DelegateAdapter delegate = (DelegateAdapter) adapter;
            delegate.notifyDataSetChanged();
        }
    }


    public void addItems(List items, boolean append) {
        // The count comes from this batch before merging. Example: appending 7 items to 20 gives
        // 27 items, but loadedCount becomes 7, so load-more turns off.
        loadedCount = items.size();
        if (!append) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    public void setItemsWithTotal(List items, boolean append, int total) {
        // Takes the caller's total rather than the batch size. A null list updates only the count.
        this.loadedCount = total;
        if (items != null) {
            if (!append) {
                this.items.clear();
            }
            this.items.addAll(items);
        }
    }

    public void onFooterItemClick(View view, int position, long id) {
    }

    /**
     * Adapter with no rows. createAdapter returns it by default; its inflateView returns null.
     */
    public static class PlaceholderAdapter extends MultiTypeAdapter {
        @Override
        public boolean isEnabled(Object item) {
            return false;
        }

        @Override
        public int getItemCount() {
            return 0;
        }

        @Override
        public View inflateView(Context context, View convertView, Object item, int position) {
            return null;
        }
    }
}

/*
 * Shows rows that each have a fixed left part and a horizontally scrolling right part, with view
 * creation and binding handed to an ItemCallback. setData must run before rows are created,
 * because createRow calls the callback that setData stores. If setScrollView was called first,
 * each new row listens to that header scroll view, so scrolling the header moves every row.
 * ScrollRestoreListener lines up a newly laid-out row with the header's current offset. Leading
 * header slots hold null and bind as "--" placeholders.
 */
package com.velrodor.market.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.market.view.MarketListFixedColumnView;

import java.util.LinkedList;
import java.util.List;

public class MarketFixedColumnAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final Context context;
    /**
     * Holds headerCount null placeholders followed by the data items, so list index and adapter
     * position match.
     */
    private LinkedList<T> items;
    private MarketListFixedColumnView.DataCallback<T> itemClickListener;
    /**
     * Title 的item 数目
     */
    private int headerCount;
    /**
     * getItemCount returns this as the row count, whatever the size of the item list.
     */
    private int columnCount;
    private String[] columnTags;
    private ItemCallback<T> callback;
    /**
     * Header scroll view that drives every row scroll view; ScrollRestoreListener reads its offset
     * through this field.
     */
    MarketListFixedColumnView.HScrollView scrollView;

    public MarketFixedColumnAdapter(Context context) {
        this.context = context;
        items = new LinkedList<>();
    }

    public void setData(List<T> list, String[] columnTags, int headerCount, int columnCount, ItemCallback<T> callback) {
        // Items are cleared even for a null list, which empties the adapter and keeps the earlier
        // settings.
        items.clear();
        if (list == null) {
            notifyDataSetChanged();
            return;
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback may not be null");
        }
        this.columnCount = columnCount;
        // Negative counts become zero. For example, headerCount 2 and a list of 3 items give
        // [null, null, a, b, c].
        this.headerCount = Math.max(headerCount, 0);
        this.callback = callback;
        this.columnTags = columnTags;

        for (int i = 0; i < this.headerCount; i++) {
            items.add(null);
        }
        items.addAll(this.headerCount, list);
        notifyDataSetChanged();
    }

    public void setScrollView(MarketListFixedColumnView.HScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public MarketListFixedColumnView.HScrollView getScrollView() {
        return scrollView;
    }

    public T getItem(int position) {
        // A position past the end yields null, which bindRow renders as a placeholder.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRow((RowHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @NonNull
    public RowHolder createRow(@NonNull ViewGroup parent, int viewType) {

        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBackgroundColor(context.getResources().getColor(R.color.up_common_content_bg_color));
        // Blocks child focus so the row itself takes the click, and onClick then reads the
        // position tag set in bindRow.
        rowLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        rowLayout.setOnClickListener(this);

        View fixedView = callback.createView(context, rowLayout);
        if (fixedView != null) {
            rowLayout.addView(fixedView);
            fixedView.setBackgroundResource(R.drawable.up_common_transparent_item_selector);
        }

        View scrollViewContent = callback.createScrollView(context);
        if (scrollViewContent != null) {
            scrollViewContent.setBackgroundResource(R.drawable.up_common_transparent_item_selector);
            MarketListFixedColumnView.HScrollView scrollView = new MarketListFixedColumnView.HScrollView(context);
            // The row cannot be scrolled by touch; it moves only through ScrollSync and
            // ScrollRestoreListener.
            scrollView.setScrollable(false);
            scrollView.addOnLayoutChangeListener(new ScrollRestoreListener(this, scrollView));
            scrollView.addView(scrollViewContent);
            if (this.scrollView != null) {
                // Each created row adds one more listener to the header scroll view.
                this.scrollView.addScrollListener(new ScrollSync(scrollView));
            }
            rowLayout.addView(scrollView);
        }
        return new RowHolder(rowLayout, fixedView, scrollViewContent);
    }

    /**
     * Mirrors the header's scroll onto one row by smooth-scrolling that row to the first two
     * values the header reports.
     */
    private class ScrollSync implements MarketListFixedColumnView.ScrollListener {

        private MarketListFixedColumnView.HScrollView scrollView;

        ScrollSync(MarketListFixedColumnView.HScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScroll(int dx, int dy, int oldScrollX, int oldScrollY) {
            scrollView.smoothScrollTo(dx, dy);
        }
    }

    private void bindRow(RowHolder rowItem, int position) {
        T t = getItem(position);
        rowItem.itemView.setTag(position);
        if (t != null) {
            callback.bindFixedView(rowItem.fixedView, t);
            callback.bindScrollView(rowItem.scrollView, t);
        } else {
            // A null item is a header slot or an out-of-range position; its fixed part must
            // contain TextViews tagged "name" and "code".
            if (rowItem.fixedView != null) {
                TextView tv1 = rowItem.fixedView.findViewWithTag("name");
                TextView tv2 = rowItem.fixedView.findViewWithTag("code");
                tv1.setText("--");
                tv2.setText("--");
                tv2.setCompoundDrawables(null, null, null, null);
            }
            if (columnTags != null && rowItem.scrollView != null) {
                int length = columnTags.length;
                // Starts at index 1, so the view for the first column tag is left untouched.
                for (int i = 1; i < length; i++) {
                    TextView item = rowItem.scrollView.findViewWithTag(columnTags[i]);
                    item.setText("--");
                    item.setTextColor(context.getResources().getColor(R.color.up_common_primary_color));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 0 : columnCount;
    }

    public void setItemClickListener(MarketListFixedColumnView.DataCallback<T> listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        int position = (int) tag;
        if (itemClickListener != null) {
            // Subtracts headerCount so the listener gets a data index: adapter position 3 with 2
            // headers gives 1. The full list, placeholders included, is passed along.
            itemClickListener.onLoad(items, position - headerCount);
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final View fixedView;
        final View scrollView;

        RowHolder(View itemView, View fixedView, View scrollView) {
            super(itemView);
            this.fixedView = fixedView;
            this.scrollView = scrollView;
        }
    }

    /**
     * createView and createScrollView may return null to leave that part out of the row; the bind
     * methods are called only for non-null items.
     */
    public interface ItemCallback<T> {
        View createView(Context context, ViewGroup parent);

        void bindFixedView(View rootView, T t);

        View createScrollView(Context context);

        void bindScrollView(View rootView, T t);
    }
}

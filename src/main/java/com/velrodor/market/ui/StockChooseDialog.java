/*
 * A two-tab dialog for picking a market entry from a three-column grid. Tab 0 holds a fixed list
 * built from resource arrays in the constructor. Tab 1 holds a subject list supplied later through
 * setSubjectData. dataByTab keeps both lists by tab index, and refreshTabs copies the current
 * tab's list into MaskAdapter, which highlights the entry matching selected. Tapping an entry
 * stores it, reports it to the listener and dismisses the dialog; the search button only notifies
 * the listener.
 */
package com.velrodor.market.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.market.helper.MarketDataUtils;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

public class StockChooseDialog extends Dialog implements View.OnClickListener {

    private TextView[] tabTitles = new TextView[2];
    private View[] tabIndicators = new View[2];
    private View emptyView;
    /**
     * Keys are tab indexes 0 and 1. Key 1 stays absent until setSubjectData is called.
     */
    private SparseArray<List<UPMarketData>> dataByTab = new SparseArray<>(2);
    /**
     * Package-visible so RecyclerLayoutListener can reach it. It is null until onCreate runs,
     * which calls such as setSubjectData depend on once the dialog is showing.
     */
    MaskAdapter adapter;
    private int currentTab = 0;
    private StockChooseListener listener;
    private UPMarketData selected;
    /**
     * Set by any setSubjectData call, even one with a null or empty list.
     */
    private boolean loaded;

    public interface StockChooseListener {
        void onStockChosen(UPMarketData data);

        void onSearchClicked();
    }

    public StockChooseDialog(Context context, StockChooseListener listener) {
        super(context, R.style.UPCommonDialogStyle);
        // Tab 0's list is built once here from parallel setcode, code and name resource arrays and
        // is never replaced.
        dataByTab.put(0, MarketDataUtils.buildDataList(context.getResources().getIntArray(R.array.up_market_mask_index_setCodes),
                context.getResources().getStringArray(R.array.up_market_mask_index_codes),
                context.getResources().getStringArray(R.array.up_market_mask_index_names), 5));
        this.listener = listener;
    }

    public void setSubjectData(List<UPMarketData> list) {
        loaded = true;
        dataByTab.put(1, list);
        // The adapter is updated here only while the dialog is showing on tab 1 with a non-empty
        // list. Otherwise the stored list appears at the next refreshTabs.
        if (isShowing()) {
            if (currentTab == 1) {
                if (list != null && !list.isEmpty()) {
                    adapter.setItems(list);
                }
            }
        }
    }

    public void setSelected(UPMarketData data) {
        selected = data;
    }

    /**
     * Stays true until setSubjectData has been called at least once.
     */
    public boolean isLoading() {
        return !loaded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_market_stock_choose_mask_dialog);
        emptyView = findViewById(R.id.up_market_choose_mask_dialog_empty_view);
        tabTitles[0] = (TextView) findViewById(R.id.up_market_stock_choose_mask_index_tv);
        tabIndicators[0] = findViewById(R.id.up_market_stock_choose_mask_index_line);
        tabTitles[1] = (TextView) findViewById(R.id.up_market_stock_choose_mask_subject_tv);
        tabIndicators[1] = findViewById(R.id.up_market_stock_choose_mask_subject_line);
        adapter = new MaskAdapter(getContext());
        RecyclerView recyclerView = findViewById(R.id.up_market_choose_mask_dialog_recycler_view);
        // Three columns, matching the % 3 in GridSpacingDecoration and the four gaps in
        // addItemSpacing.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(this.adapter);
        // Spacing depends on the grid's measured width, which is known only after layout.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new RecyclerLayoutListener(this, recyclerView));
        findViewById(R.id.up_market_stock_choose_mask_index).setOnClickListener(this);
        findViewById(R.id.up_market_stock_choose_mask_subject).setOnClickListener(this);
        findViewById(R.id.up_market_stock_choose_mask_search).setOnClickListener(this);
        // Must run last, because it uses the tab views, empty view and adapter set up above.
        refreshTabs();
    }

    private void refreshTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitles[i].setSelected(i == currentTab);
            tabIndicators[i].setVisibility(i == currentTab ? View.VISIBLE : View.GONE);
        }
        List<UPMarketData> datas = dataByTab.get(currentTab);
        // The empty view shows only for tab 1; tab 0 never shows it.
        if (currentTab == 1 && (datas == null || datas.isEmpty())) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // A null list leaves the grid empty.
        adapter.setItems(datas);
    }

    @Override
    public void show() {
        super.show();
        // Rebinding on each show refreshes the highlight after setSelected was called while the
        // dialog was hidden.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_stock_choose_mask_index) {
            currentTab = 0;
            refreshTabs();
        } else if (v.getId() == R.id.up_market_stock_choose_mask_subject) {
            currentTab = 1;
            refreshTabs();
        } else if (v.getId() == R.id.up_market_stock_choose_mask_search) {
            if (listener != null) {
                listener.onSearchClicked();
            }
        }
    }

    class MaskAdapter extends RecyclerView.Adapter<ItemViewHolder> implements View.OnClickListener {

        /**
         * Holds the adapter's own list; setItems replaces its contents instead of keeping the
         * caller's list.
         */
        private List<UPMarketData> items = new ArrayList<>();
        int itemWidth;
        private int largeTextSize;
        private int smallTextSize;

        MaskAdapter(Context context) {
            largeTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_choose_mask_item_text_large_size);
            smallTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_choose_mask_item_text_small_size);
            itemWidth = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_choose_mask_item_width);
        }

        void setItems(List<UPMarketData> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        void addItemSpacing(RecyclerView recyclerView) {
            // Leftover width is split into four gaps for three columns. Example: width 1080 and
            // item width 300 give (1080 - 900) / 4 = 45, and the decoration's offsets for one row
            // add up to 180.
            recyclerView.addItemDecoration(new GridSpacingDecoration(this, (recyclerView.getWidth() - itemWidth * 3) / 4));
        }

        @Override
        public StockChooseDialog.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.up_market_stock_choose_mask_item, parent, false);
            // One listener serves every item; onClick reads the entry from the tag set in
            // onBindViewHolder.
            view.setOnClickListener(this);
            return new StockChooseDialog.ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StockChooseDialog.ItemViewHolder holder, int position) {
            UPMarketData data = items.get(position);
            TextView childView = (TextView) holder.itemView;
            childView.setTag(data);
            childView.setText(data.name);
            // An entry counts as selected when setCode and code match; the name is not compared.
            childView.setSelected((selected != null && selected.setCode == data.setCode && selected.code.equals(data.code)));
            // The size unit matches the pixel sizes read in the
            // constructor. Names longer than 5 characters use the smaller text.
            childView.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.name.length() > 5 ? smallTextSize : largeTextSize);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                // selected is updated before the listener call, so the next bind highlights this
                // entry.
                selected = (UPMarketData) v.getTag();
                listener.onStockChosen(selected);
                dismiss();
            }
        }
    }

    /**
     * Adds nothing to the base holder; onBindViewHolder casts the item view itself to a TextView.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}

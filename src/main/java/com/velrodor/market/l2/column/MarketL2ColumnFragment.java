/*
 * Drives a market list that has a fixed name/code column and horizontally scrollable data columns,
 * shown in a MarketFixedColumnView. initViews must run first: it wires the list and builds one
 * header per title from getColumnTitles, and the other methods use those views and titles.
 * updateData sorts each received list locally unless isRemoteSort is true. It mirrors the list
 * into a parallel UPMarketData list for navigation and switches between the content, empty and
 * network-error views. Tapping a header updates sortColumnIndex and sortType through
 * computeSortType and re-sorts through applySort, while subclasses supply the titles, column
 * layout params, sort routine and cell binding.
 */
package com.velrodor.market.l2.column;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;
import com.velrodor.common.widget.UPEmptyView;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.adapter.FixedColumnAdapter;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.market.view.MarketFixedColumnView;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.model.AlertSignal;
import com.velrodor.sdk.market.data.BoardQuote;
import com.velrodor.sdk.market.data.AnalysisData;

import java.util.ArrayList;
import java.util.List;

/**
 * L2定制项目用列式列表Fragment
 *
 */
public abstract class MarketL2ColumnFragment<T> extends MarketBaseFragment implements FixedColumnAdapter.ColumnCallback<T>, MarketFixedColumnView.OnColumnSortListener<T> {
    protected MarketFixedColumnView<T> columnView;
    protected UPEmptyView emptyView;
    TextView sortedTitleView;
    /**
     * Index of the column the list is sorted by; column 0 is the name column and never gets a sort
     * click handler.
     */
    protected int sortColumnIndex;
    /**
     * Sort direction: 2 is descending, 1 is ascending, and any other value is unsorted, matching
     * the icons chosen in getSortIcon.
     */
    protected int sortType = 2;
    /**
     * Pixel text sizes read from dimensions in initViews, for subclasses to use when binding
     * cells.
     */
    protected int textSizeLarger;
    protected int textSizeSmaller;
    protected int textSizeMiddle;

    /**
     * While busyCount is nonzero, updateData stores incoming lists without showing them and sets
     * dataPending instead.
     */
    int busyCount = 0;
    boolean dataPending;
    boolean active;
    private ProgressBar progressBar;
    /**
     * The list as last received; sorting reorders it in place.
     */
    List<T> data;
    private String[] titles;
    /**
     * UPMarketData entries in the same order as data, so a row position passed to onSort indexes
     * the matching entry.
     */
    private ArrayList<UPMarketData> marketDataList;
    private View[] titleViews;

    @Override
    public void initViews(View view) {
        // The sort column and direction are read before createTitleViews, so the default column
        // gets its sort icon and becomes sortedTitleView.
        sortColumnIndex = getDefaultSortColumnIndex();
        sortType = getSortType();

        progressBar = view.findViewById(R.id.up_market_progress_bar);
        emptyView = view.findViewById(R.id.up_market_empty_view);
        columnView = view.findViewById(R.id.up_market_list_view);
        columnView.setMaskVisible(isTitleVisible());
        columnView.setCallback(this, this);

        columnView.getListView().setOnRefreshListener(this);
        if (emptyView != null) {
            columnView.getListView().setEmptyView(emptyView);
        }
        // Shows any list already stored in data, which may still be null.
        columnView.setData(data);

        titles = getColumnTitles();
        createTitleViews();

        setRefreshEnabled(true);
        textSizeLarger = getResources().getDimensionPixelSize(R.dimen.up_market_fixed_column_larger_text_size);
        textSizeSmaller = getResources().getDimensionPixelSize(R.dimen.up_market_fixed_column_smaller_text_size);
        textSizeMiddle = getResources().getDimensionPixelSize(R.dimen.up_market_fixed_column_middle_text_size);

        // The cast assumes the refreshable view inside the list is a RecyclerView.
        RecyclerView recyclerView = (RecyclerView)columnView.getListView().getRefreshableView();
        recyclerView.addOnScrollListener(new ListScrollListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_l2_common_fragment;
    }

    /**
     * 是否支持远程排序
     *
     * @return true：远程排序，false本地排序
     */
    public boolean isRemoteSort() {
        return false;
    }

    /**
     * 是否可以下拉刷新
     */
    public void setRefreshEnabled(boolean enabled) {
        // PULL_FROM_START allows only the pull-down gesture; DISABLED turns pulling off.
        if (enabled) {
            columnView.getListView().setMode(UPPullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            columnView.getListView().setMode(UPPullToRefreshBase.Mode.DISABLED);
        }
        columnView.getListView().setEnableRefresh(enabled);
    }

    /**
     * 设置是否显示Title
     */
    public boolean isTitleVisible() {
        return true;
    }

    /**
     * 默认排序列的位置
     */
    public int getDefaultSortColumnIndex() {
        return 3;
    }

    /**
     * 各列的标题
     */
    public abstract String[] getColumnTitles();

    /**
     * 对数据进行排序
     *
     * @param dataList        需要做排序的数据
     * @param sortColumnIndex 排序列的下标
     * @param sortType        排序规则
     */
    public abstract void sortData(List<T> dataList, int sortColumnIndex, int sortType);

    /**
     * Builds one header per title and stores its index as the view tag, which sortClickListener
     * reads as the tapped column. Header 0 gets no click listener, so the name column cannot be
     * sorted.
     */
    private void createTitleViews() {
        int len = titles.length;
        titleViews = new View[len];
        ViewGroup.LayoutParams[] params = new ViewGroup.LayoutParams[len];
        for (int i = 0; i < len; i++) {
            View titleView = createTitleView(i, titles[i]);
            if (i > 0) {
                titleView.setOnClickListener(sortClickListener);
            }
            titleView.setTag(i);
            params[i] = createColumnLayoutParams(i);
            titleViews[i] = titleView;
        }

        columnView.setColumns(titleViews, params, 1);
    }

    public View createTitleView(int position, String title) {
        TextView titleView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.up_market_l2_title_view, null);
        titleView.setText(title);
        // The name column header is left-aligned with item padding and has no sort icon.
        if (position == 0) {
            titleView.setPadding(getResources().getDimensionPixelSize(R.dimen.up_market_base_item_padding), 0, 0, 0);
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Only the header matching sortColumnIndex shows a direction icon, and it is remembered as
        // sortedTitleView for later icon updates.
        if (position == sortColumnIndex) {
            sortedTitleView = titleView;
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getSortIcon(sortType), null);
        }
        return titleView;
    }

    public abstract ViewGroup.LayoutParams createColumnLayoutParams(int position);

    public View getTitleView(int position) {
        // Out-of-range positions, or a call before initViews, return null instead of throwing.
        if (titleViews != null && position >= 0 && position < titleViews.length) {
            return titleViews[position];
        }
        return null;
    }

    public int getSortColumnIndex() {
        return sortColumnIndex;
    }

    public int getSortType() {
        return sortType;
    }

    protected List<T> getData() {
        return data;
    }

    protected void applySort() {
        // Without a marked header there is no icon to update, and no sorting happens either.
        if (sortedTitleView == null) {
            return;
        }
        sortedTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getSortIcon(sortType), null);

        // The list is sorted in place, and the UPMarketData list is rebuilt afterwards so that
        // onSort navigation matches the new row order.
        sortData(data, sortColumnIndex, sortType);
        buildMarketDataList(data);
        columnView.setSortType(sortType);
        columnView.setData(data);

        onDataChanged();
    }

    /**
     * Maps a sort type to its header icon: 2 gives descending, 1 ascending, and anything else the
     * neutral icon; callers pass 0 to clear a header.
     */
    final Drawable getSortIcon(int sort) {
        Context context = getContext();
        if (sort == 2) {
            return ContextCompat.getDrawable(context, R.drawable.up_market_icon_sort_descend);
        } else if (sort == 1) {
            return ContextCompat.getDrawable(context, R.drawable.up_market_icon_sort_ascend);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.up_market_icon_sort_none);
        }
    }

    /**
     * Hook called after each header-triggered re-sort; it does nothing by default.
     */
    public void onDataChanged() {
    }

    /**
     * Copies only setCode and code from the three known row types; for any other type the target
     * UPMarketData is left unchanged.
     */
    public void copyMarketFields(T t, UPMarketData data) {
        if (t instanceof BoardQuote) {
            data.setCode = ((BoardQuote)t).setCode;
            data.code = ((BoardQuote)t).code;
        } else if (t instanceof AnalysisData) {
            data.setCode = ((AnalysisData)t).setCode;
            data.code = ((AnalysisData)t).code;
        } else if (t instanceof AlertSignal) {
            data.setCode = ((AlertSignal)t).setCode;
            data.code = ((AlertSignal)t).code;
        }
    }

    /**
     * Builds a UPMarketData list parallel to dataList. Rows that already are UPMarketData are
     * added as they are, and other rows get a new object filled by copyMarketFields. For example,
     * three BoardQuote rows yield three new objects carrying their setCode and code. A null or
     * empty list returns early and leaves the previous list in place.
     */
    private void buildMarketDataList(List<T> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        marketDataList = new ArrayList<>(dataList.size());
        for (T t : dataList) {
            UPMarketData marketData = t instanceof UPMarketData ? (UPMarketData)t : new UPMarketData();
            if (marketData != t) {
                copyMarketFields(t, marketData);
            }
            marketDataList.add(marketData);
        }
    }

    public void setData(List<T> dataList) {
        updateData(dataList, true);
    }

    /**
     * A result of false means the fetch failed. The network error appears only when nothing has
     * been loaded yet; otherwise the stale rows stay visible. Calls made after the fragment is
     * detached are ignored.
     */
    public void updateData(List<T> dataList, boolean result) {
        if (!isAdded()) {
            return;
        }

        if (result) {
            data = dataList;
            // While busy, the list is only stored and dataPending is set. This path also returns
            // before finishRefresh, so the refresh indicator is left running.
            if (busyCount != 0) {
                dataPending = true;
                return;
            }
            dataPending = false;

            // Cleared first so that an empty result leaves no stale navigation list.
            marketDataList = null;
            if (dataList != null && !dataList.isEmpty()) {
                // With remote sorting, the order is kept as delivered.
                if (!isRemoteSort()) {
                    sortData(dataList, sortColumnIndex, sortType);
                }
                buildMarketDataList(dataList);
                showContent();
            } else {
                showEmptyData();
            }
            if (isAdded()) {
                columnView.setData(dataList);
            }
        } else {
            if (data == null || data.size() == 0) {
                showNetworkError();
            }
        }
        // Ends the pull-to-refresh animation after both a success and a failure.
        columnView.getListView().finishRefresh();
    }

    @Override
    public View createFixedView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.up_market_l2_column_name_view, parent, false);
        view.setLayoutParams(createColumnLayoutParams(0));

        TextView nameView = view.findViewById(R.id.up_market_name);
        TextView codeView = view.findViewById(R.id.up_market_code);
        // bindFixedView looks the two text views up by these exact tags.
        nameView.setTag("name");
        codeView.setTag("code");
        return view;
    }

    @Override
    public View createScrollableView(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        int len = titles.length;
        for (int i = 1; i < len; i++) {
            View view = createDataColumnView(context, ll, i);
            view.setTag(titles[i]);
            ll.addView(view, createColumnLayoutParams(i));
        }
        return ll;
    }

    public View createDataColumnView(Context context, ViewGroup parent, int columnIndex) {
        return LayoutInflater.from(context).inflate(R.layout.up_market_l2_column_text_view, parent, false);
    }

    @Override
    public void bindFixedView(View view, T t) {
        bindNameCells((TextView)view.findViewWithTag("name"), (TextView)view.findViewWithTag("code"), t);
    }

    public abstract void bindNameCells(TextView nameView, TextView codeView, T t);

    @Override
    public void bindScrollableView(View view, T t) {
        // Cells are found by title through findViewWithTag, so titles need to be distinct; a
        // repeated title would resolve to the first matching cell.
        int len = titles.length;
        for (int i = 1; i < len; i++) {
            bindDataColumn(view.findViewWithTag(titles[i]), i, t);
        }
    }

    public abstract void bindDataColumn(View view, int columnIndex, T t);

    @Override
    public void onDismiss() {
    }

    @Override
    public void onSort(List<T> list, int position) {
        MarketNavigator.openStockList(getContext(), marketDataList, position);
    }

    public interface DataCallback<T> {
        void setData(List<T> dataList);
    }

    protected void setColumnVisibility(int visibility) {
        columnView.setVisibility(visibility);
    }

    protected void showEmptyData() {
        showEmptyMessage((String)null);
    }

    /**
     * Keeps the list container visible but hides its header row, then shows the empty state with
     * the given message.
     */
    protected void showEmptyMessage(String message) {
        if (!isAdded()) {
            return;
        }

        columnView.setVisibility(View.VISIBLE);
        columnView.setTitleViewVisibility(View.GONE);
        emptyView.showState(UPEmptyView.EmptyType.UPEmptyTypeData, message);
        progressBar.setVisibility(View.GONE);
    }

    protected void showNetworkError() {
        if (!isAdded()) {
            return;
        }
        // Attaches RetryClickListener so that a tap on the error view switches back to the loading
        // view.
        emptyView.showState(UPEmptyView.EmptyType.UPEmptyTypeNetwork, null, new RetryClickListener(this));
        columnView.setVisibility(View.VISIBLE);
        columnView.setTitleViewVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    protected void showContent() {
        if (!isAdded()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        columnView.setVisibility(View.VISIBLE);
        columnView.setTitleViewVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides both the list and the empty view, leaving only the progress bar.
     */
    protected void showLoading() {
        if (!isAdded()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        columnView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                int column = (int)tag;
                // computeSortType must see the previous sortColumnIndex, so the index is updated
                // only after it. For example, if the list is descending on column 3, tapping 3
                // gives ascending, tapping 3 again gives descending, and tapping 5 gives
                // descending on 5.
                sortType = computeSortType(column, sortColumnIndex, sortType);
                sortColumnIndex = column;
                // When a different header is tapped, the old header is reset to the neutral icon
                // before the new one becomes sortedTitleView.
                if (view instanceof TextView && view != sortedTitleView) {
                    if (sortedTitleView != null) {
                        sortedTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getSortIcon(0), null);
                    }
                    sortedTitleView = (TextView) view;
                }
                applySort();
            }
        }
    };

    /**
     * Label types 1 to 4 each select an icon; any other value leaves drawable null, which clears
     * the right-hand drawable.
     */
    protected void setLabelIcon(TextView textView, int label_type) {
        Drawable drawable = null;
        if (label_type == 1) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.up_market_stock_label_rzrq_ic);
        } else if (label_type == 2) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.up_market_stock_label_xg_ic);
        } else if (label_type == 3) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.up_market_stock_label_cxg_ic);
        } else if (label_type == 4) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.up_market_stock_label_gzy_ic);
        }
        if (drawable != null) {
            int h = drawable.getIntrinsicHeight();
            int w = drawable.getIntrinsicWidth();
            int scale_height = getContext().getResources().getDimensionPixelSize(R.dimen.up_market_stock_label_height);
            // Scales the icon to the dimension height while keeping its aspect ratio: an icon 80
            // wide and 40 high with a 30 px target becomes 60 by 30. setCompoundDrawables uses the
            // bounds as they are, which is why setBounds is needed.
            int scale_width = (int)(scale_height / (double)h * w);
            drawable.setBounds(0, 0, scale_width, scale_height);
            textView.setCompoundDrawablePadding(10);
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * A new column always starts descending (2). Tapping the same column switches 2 to 1, and any
     * other type to 2.
     */
    protected int computeSortType(int columnId, int oldColumn, int oldType) {
        if (columnId != oldColumn) {
            return 2;
        }
        return (oldType == 2 ? 1 : 2);
    }
}

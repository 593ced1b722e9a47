/*
 * Shows a horizontally scrolling row of column tabs above stock news, plus a "more" button that
 * opens a three-column grid dialog of the same columns. setColumnData copies the list, then tags
 * each tab with its item and shows or hides the tab. A tap on a tab or a dialog cell resolves the
 * tag back to an index and goes through selectTab. selectTab moves the highlight, scrolls the tab
 * into view and tells the listener. The dialog's adapter reads columnData and selectedIndex from
 * the outer view, so it is refreshed by being re-notified, never by being handed data.
 */
package com.velrodor.market.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.common.widget.UPHScrollView;
import com.velrodor.sdk.model.SeriesData;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股资讯：标题头部
 */
public class MarketStockNoticeHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the tab TextViews in order, so child i is the tab for columnData entry i.
     */
    private LinearLayout contentLayout;
    private UPHScrollView scrollView;

    private ChooseMaskDialog chooseDialog;

    private OnTabSelectedListener tabSelectedListener;

    private List<SeriesData> columnData;
    /**
     * Kept across setColumnData calls and not reset when the list changes, so a new list is
     * highlighted at the old index.
     */
    private int selectedIndex;

    /**
     * Only grows. Tabs beyond the current data stay in the layout, hidden, for reuse.
     */
    List<TextView> tabViews;

    public MarketStockNoticeHeaderView(Context context) {
        this(context, null);
    }

    public MarketStockNoticeHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketStockNoticeHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.up_market_stock_notice_header_view, this);

        contentLayout = findViewById(R.id.up_market_stock_notice_header_content);
        columnData = new ArrayList<>();
        tabViews = new ArrayList<>(10);
        // Every child of the inflated content layout must be a TextView or the cast fails. These
        // starting tabs are reused before any new ones are inflated.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            TextView tabView = (TextView) contentLayout.getChildAt(i);
            tabView.setOnClickListener(this);
            tabViews.add(tabView);
        }
        findViewById(R.id.up_market_stock_notice_header_more).setOnClickListener(this);

        scrollView = findViewById(R.id.up_market_stock_notice_header_scrollview);
        View shadowView = findViewById(R.id.up_market_stock_notice_header_shadow);
        scrollView.setOnScrollChangeListener(new MarketNoticeHeaderScrollListener(this, shadowView));

        chooseDialog = new ChooseMaskDialog(context);
    }

    /**
     * 设置切换选项时的监听
     */
    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * 获取当前栏目
     */
    public SeriesData getSelectedColumn() {
        // Returns null when the index is past the data, for example index 0 with an empty list.
        if (columnData.size() > selectedIndex) {
            return columnData.get(selectedIndex);
        }
        return null;
    }

    /**
     * 获取栏目的项数量
     */
    public int getColumnCount() {
        return columnData.size();
    }

    /**
     * 设置栏目数据
     */
    public void setColumnData(List<SeriesData> list) {
        // Copies into the view's own list, so later changes to the caller's list don't affect the
        // tabs. A null list leaves no columns.
        columnData.clear();
        if (list != null) {
            columnData.addAll(list);
        }
        ensureTabViews(columnData.size());
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tabView = tabViews.get(i);
            tabView.setSelected(i == selectedIndex);
            if (i < columnData.size()) {
                SeriesData columnItem = columnData.get(i);
                tabView.setText(columnItem.text);
                // The tag is how onClick maps a tapped tab back to its column, and a null tag
                // makes a hidden tab ignore clicks.
                tabView.setTag(columnItem);
                tabView.setVisibility(VISIBLE);
            } else {
                tabView.setTag(null);
                tabView.setVisibility(GONE);
            }
        }

        // Calling show again on an open dialog runs its override, which re-notifies the adapter
        // with the new list.
        if (chooseDialog.isShowing()) {
            chooseDialog.show();
        }
    }

    private void ensureTabViews(int num) {
        // Adds only as many tabs as are missing. Extra tabs are never removed, just hidden by the
        // caller.
        while (tabViews.size() < num) {
            TextView tabView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.up_market_stock_notice_header_text_view, contentLayout, false);
            contentLayout.addView(tabView);
            tabView.setOnClickListener(this);
            tabViews.add(tabView);
        }
    }

    /**
     * 选中指定栏目
     */
    private void selectTab(int newIndex) {
        // indexOf gives -1 for an item not in the list, so the first check drops it. Re-selecting
        // the current tab does nothing, so the listener fires only on a real change.
        if (newIndex >= 0 && selectedIndex != newIndex) {
            selectedIndex = newIndex;
            for (int i = 0; i < tabViews.size(); i++) {
                if (i == selectedIndex) {
                    TextView tabView = tabViews.get(i);
                    tabView.setSelected(true);

                    // How far the tab's right edge sits past the visible right edge (scrollX plus
                    // scroll width).
                    int distance = (tabView.getRight() - scrollView.getWidth()) - scrollView.getScrollX();
                    if (distance > 0) {
                        // Scrolls one extra tab width so the next tab peeks in. E.g. right 500,
                        // width 100, view width 360, scrollX 0: distance 140, scroll 240.
                        scrollView.smoothScrollBy(distance + tabView.getWidth(), 0);
                    } else {
                        // Otherwise, if less than one tab width shows to the left of the tab,
                        // scroll back. E.g. left 300, width 100, scrollX 250: 200 < 250, so scroll
                        // by -50.
                        if (scrollView.getScrollX() > tabView.getLeft() - tabView.getWidth()) {
                            distance = (tabView.getLeft() - tabView.getWidth()) - scrollView.getScrollX();
                            scrollView.smoothScrollBy(distance, 0);
                        }
                    }
                } else {
                    tabViews.get(i).setSelected(false);
                }
            }

            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(selectedIndex, columnData.get(selectedIndex));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_stock_notice_header_more) {
            chooseDialog.show();
        } else {
            // indexOf relies on SeriesData equality to find the tagged item in columnData.
            if (v.getTag() != null) {
                SeriesData tabItem = (SeriesData) v.getTag();
                selectTab(columnData.indexOf(tabItem));
            }
        }
    }

    /**
     * 弹出选项选择层
     */
    class ChooseMaskDialog extends Dialog {
        /**
         * Built in onCreate, so it exists only after the dialog has first been shown.
         */
        ChooseMaskAdapter adapter;

        ChooseMaskDialog(@NonNull Context context) {
            super(context, R.style.UPCommonDialogStyle);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.up_market_stock_notice_dialog);

            RecyclerView recyclerView = findViewById(R.id.up_market_stock_notice_dialog_recycler);
            adapter = new ChooseMaskAdapter(getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(adapter);
            // The listener gets this dialog and the recycler. The grid's width is only known after
            // layout.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new MarketNoticeLayoutListener(this, recyclerView));
        }

        @Override
        public void show() {
            // super.show() must come first: on first show it runs onCreate, which creates the
            // adapter used on the next line.
            super.show();

            adapter.notifyDataSetChanged();
        }
    }

    class ChooseMaskAdapter extends RecyclerView.Adapter<ColumnItemHolder> implements View.OnClickListener {
        int itemWidth;

        ChooseMaskAdapter(Context context) {
            itemWidth = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_choose_mask_item_width);
        }

        @NonNull
        @Override
        public ColumnItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.up_market_stock_choose_mask_item, parent, false);
            itemView.setOnClickListener(this);
            return new ColumnItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ColumnItemHolder holder, int position) {
            SeriesData columnItem = columnData.get(position);
            TextView itemView = (TextView) holder.itemView;
            itemView.setTag(columnItem);
            itemView.setText(columnItem.text);
            itemView.setSelected(position == selectedIndex);
        }

        @Override
        public int getItemCount() {
            return columnData.size();
        }

        void addItemSpacing(RecyclerView recyclerView) {
            // Splits the width left after three items into four equal gaps: both edges and two
            // between columns. E.g. 1080 wide, 300 per item: (1080 - 900) / 4 = 45. Before layout
            // the width is 0 and the result is negative.
            int itemSpan = (recyclerView.getWidth() - (itemWidth * 3)) / 4;
            recyclerView.addItemDecoration(new MarketNoticeItemDecoration(this, itemSpan));
        }

        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                SeriesData tabItem = (SeriesData) v.getTag();

                int newIndex = columnData.indexOf(tabItem);
                // selectTab ignores the current index, but the dialog is dismissed either way.
                selectTab(newIndex);

                chooseDialog.dismiss();
            }
        }

    }

    private class ColumnItemHolder extends RecyclerView.ViewHolder {
        ColumnItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 切换选项时的监听
     */
    public interface OnTabSelectedListener {
        /**
         * 切换选项
         *
         * @param newIndex 新的栏目下标
         * @param item     新的栏目项数据
         */
        void onTabSelected(int newIndex, SeriesData item);
    }
}

package com.velrodor.market.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.taf.news.StockInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 成份股 list: a title row whose price (type 1) and change (type 2) titles ask the listener for a
 * new server sort (2 descending, 1 ascending), then one row per constituent with name and code,
 * price and change ratio. With filter ids set, only those stocks are shown.
 */
public class ConstituentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SortListener {
        void onSort(int type, int sort);

        void onItemClick(ArrayList<UPMarketData> itemList, int position);
    }

    private static final int VIEW_TITLE = 0;
    private static final int VIEW_ITEM = 1;

    private final Context context;
    private final SortListener listener;
    private final List<UPMarketData> allItems = new ArrayList<>();
    /**
     * This same instance is handed to onItemClick, and applyFilter clears and refills it in place.
     */
    private final ArrayList<UPMarketData> visibleItems = new ArrayList<>();
    /**
     * null shows every stock; an empty set shows none.
     */
    private Set<String> filterCodes;
    /**
     * The initial sort is the price column, descending (2).
     */
    private int sortType = 1;
    private int sortOrder = 2;

    public ConstituentAdapter(Context context, SortListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setMarketData(List<UPMarketData> list) {
        allItems.clear();
        if (list != null) {
            allItems.addAll(list);
        }
        applyFilter();
    }

    public void setFilterIds(List<StockInfo> stocks) {
        if (stocks == null) {
            filterCodes = null;
        } else {
            filterCodes = new HashSet<>();
            for (StockInfo stock : stocks) {
                // Stocks match by code alone, without the set code, and duplicate codes collapse.
                filterCodes.add(stock.code);
            }
        }
        applyFilter();
    }

    private void applyFilter() {
        visibleItems.clear();
        for (UPMarketData data : allItems) {
            if (filterCodes == null || filterCodes.contains(data.code)) {
                visibleItems.add(data);
            }
        }
        notifyDataSetChanged();
    }

    public int getVisibleCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemCount() {
        // The extra row is the title at position 0, so item rows are offset by one.
        return visibleItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TITLE : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Three columns: name, price and change.
        LinearLayout row = TickAdapter.newRow(context, 3);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == VIEW_TITLE) {
            ((TextView) row.getChildAt(0)).setText("名称");
            for (int type = 1; type <= 2; type++) {
                final int columnType = type;
                row.getChildAt(type).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the column that is already descending flips it to ascending;
                        // every other tap gives descending. With price↓, tapping price gives
                        // price↑ and tapping change gives change↓.
                        sortOrder = sortType == columnType && sortOrder == 2 ? 1 : 2;
                        sortType = columnType;
                        // Only the title row is rebound. The rows wait for the listener to supply
                        // newly sorted data.
                        notifyItemChanged(0);
                        listener.onSort(sortType, sortOrder);
                    }
                });
            }
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        if (position == 0) {
            String arrow = sortOrder == 2 ? "↓" : "↑";
            ((TextView) row.getChildAt(1)).setText("最新价" + (sortType == 1 ? arrow : ""));
            ((TextView) row.getChildAt(2)).setText("涨幅" + (sortType == 2 ? arrow : ""));
            return;
        }
        UPMarketData data = visibleItems.get(position - 1);
        ((TextView) row.getChildAt(0)).setText(data.name + "\n" + data.code);
        TextView price = (TextView) row.getChildAt(1);
        price.setText(FormatUtil.formatNumber(data.close, data.precision));
        TextView change = (TextView) row.getChildAt(2);
        // The change ratio is shown with 2 decimals and "%" appended.
        change.setText(FormatUtil.formatNumber(data.changeRate, 2) + "%");
        // The price and the change both take their color from the sign of the change ratio.
        int color = ColorUtils.getChangeColor(context, data.changeRate);
        price.setTextColor(color);
        change.setTextColor(color);
        ((TextView) row.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
        // The bound position is captured, so the item index is position minus the title row.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(visibleItems, position - 1);
            }
        });
    }
}

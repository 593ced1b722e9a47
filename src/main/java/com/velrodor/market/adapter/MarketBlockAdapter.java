/*
 * Fills RecyclerView rows from a private UPMarketData list. Each row shows the name, the
 * changeRate text, depthMarket, the depthChangeRate text and the rise/equal/fall counts, with the
 * two rate texts coloured from change and depthChange. setItems replaces the list and redraws all
 * rows. Each row's holder also acts as its click listener and reports the live list and the row's
 * current position.
 */
package com.velrodor.market.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.view.MarketRiseFallRateView;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块列表
 */
public class MarketBlockAdapter extends BaseMarketAdapter {

    private final Context context;

    /**
     * Owned by the adapter: setItems copies entries in, and getItems hands out this same list, so
     * listeners see later changes.
     */
    private final ArrayList<UPMarketData> items;

    public MarketBlockAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(List<UPMarketData> items) {
        // Clears, then copies, so null yields an empty list; notifyDataSetChanged then redraws
        // every row.
        this.items.clear();
        if(items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public ArrayList<UPMarketData> getItems() {
        return items;
    }

    @Override
    public UPMarketData getItem(int position) {
        // Out-of-range positions throw IndexOutOfBoundsException from ArrayList.get.
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.up_market_block_list_item, parent, false);
        BlockViewHolder holder = new BlockViewHolder(view);
        // The holder is the row's click listener and survives rebinding, so the position is read
        // at click time, not at bind time.
        view.setOnClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BlockViewHolder blockHolder = (BlockViewHolder) holder;
        UPMarketData marketData = getItem(position);
        // A null entry leaves the row's views untouched.
        if (marketData == null ) {
            return;
        }

        blockHolder.nameView.setText(ColorUtils.toDisplayText(marketData.name));
        blockHolder.priceView.setText(MarketFormatter.formatPercentChecked(marketData.changeRate, marketData.change, marketData.close));
        blockHolder.changeView.setText(ColorUtils.toDisplayText(marketData.depthMarket));
        blockHolder.volumeView.setText(MarketFormatter.formatPercentChecked(marketData.depthChangeRate, marketData.depthChange, marketData.depthOpen));
        blockHolder.rateView.setData(marketData.riseCount, marketData.equalCount, marketData.fallCount);
        // Each rate text is coloured from the change value passed alongside it above.
        blockHolder.priceView.setTextColor(ColorUtils.getChangeColor(context, marketData.change));
        blockHolder.volumeView.setTextColor(ColorUtils.getChangeColor(context, marketData.depthChange));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 列表项ViewHolder
     */
    private class BlockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView nameView;

        final TextView priceView;

        final TextView changeView;

        final TextView volumeView;

        final MarketRiseFallRateView rateView;

        BlockViewHolder(View itemView) {
            super(itemView);
            // tv1 to tv4 receive the name, changeRate, depthMarket and depthChangeRate text, in
            // that order.
            this.nameView = itemView.findViewById(R.id.up_market_tv1);
            this.priceView = itemView.findViewById(R.id.up_market_tv2);
            this.changeView = itemView.findViewById(R.id.up_market_tv3);
            this.volumeView = itemView.findViewById(R.id.up_market_tv4);
            this.rateView = itemView.findViewById(R.id.up_market_rate_view);
        }

        @Override
        public void onClick(View v) {
            // RecyclerView returns NO_POSITION (-1) when the row has no current adapter position,
            // and that value is passed on as is.
            int position = getAdapterPosition();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getItems(), position);
            }
        }

    }

}

/*
 * Shows the numeric columns of SelfStock entries as raw String.valueOf text in
 * self_stock_right_item rows. setStocks adopts the caller's list, and addStocks appends to that
 * list or starts a fresh one; each is followed by a full refresh. Each bind fills twelve cells
 * and, when a listener is set, attaches ValueClickListener and ValueLongClickListener. Both report
 * through the TagItemListener interface declared in TagStockAdapter.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.SelfStock;

import java.util.ArrayList;
import java.util.List;

public class ValueStockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list after setStocks, or an adapter-owned ArrayList when addStocks runs first;
     * null before either.
     */
    private List<SelfStock> stocks;
    /**
     * Shares TagStockAdapter's listener type, so one implementation can receive gestures from both
     * lists.
     */
    TagStockAdapter.TagItemListener listener;
    private LayoutInflater inflater;

    public ValueStockAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null or empty input is ignored, leaving the current rows in place.
     */
    public void setStocks(List<SelfStock> stocks) {
        if (stocks != null && stocks.size() > 0) {
            this.stocks = stocks;
            notifyDataSetChanged();
        }

    }

    /**
     * Starts a new list before the first setStocks call, and otherwise modifies the list
     * passed to setStocks.
     */
    public void addStocks(List<SelfStock> stocks) {
        if (stocks != null && stocks.size() > 0) {
            if (this.stocks == null) {
                this.stocks = new ArrayList<>();
            }
            this.stocks.addAll(stocks);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createValueViewHolder(parent, viewType);
    }

    @NonNull
    public ValueViewHolder createValueViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the right-side row layout, which holds the twelve IDs that ValueViewHolder
        // looks up.
        View v = inflater.inflate(R.layout.self_stock_right_item, parent, false);
        return new ValueViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindValueViewHolder((ValueViewHolder) holder, position);
    }

    public void bindValueViewHolder(@NonNull ValueViewHolder holder, int position) {
        // Each value is shown with String.valueOf, so no rounding, units or sign colouring are
        // applied; the text is whatever Java prints for each getter's type.
        SelfStock selfStock = stocks.get(position);
        holder.priceText.setText(String.valueOf(selfStock.getLatestPrice()));
        holder.changePctText.setText(String.valueOf(selfStock.getChangePct()));
        holder.changeAmountText.setText(String.valueOf(selfStock.getChangeAmount()));
        holder.mainInflowText.setText(String.valueOf(selfStock.getMainNetInflow()));
        holder.mainPctText.setText(String.valueOf(selfStock.getMainNetPct()));
        holder.speedText.setText(String.valueOf(selfStock.getIncreaseSpeed()));
        holder.turnoverText.setText(String.valueOf(selfStock.getTurnoverRate()));
        holder.inflow3Text.setText(String.valueOf(selfStock.getNetInflow3()));
        holder.pct3Text.setText(String.valueOf(selfStock.getNetPct3()));
        holder.inflow5Text.setText(String.valueOf(selfStock.getNetInflow5()));
        holder.pct5Text.setText(String.valueOf(selfStock.getNetPct5()));
        holder.peRatioText.setText(String.valueOf(selfStock.getPeratio()));
        // New listeners on each bind carry the current position; none are attached while no
        // listener is set.
        if (listener != null) {
            holder.itemView.setOnLongClickListener(new ValueLongClickListener(this, position));
            holder.itemView.setOnClickListener(new ValueClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setStocks or addStocks receives a non-empty list.
        return stocks == null ? 0 : stocks.size();
    }

    public void setItemListener(TagStockAdapter.TagItemListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the twelve value cells of one row, looked up once per holder so binding only sets
     * text.
     */
    class ValueViewHolder extends RecyclerView.ViewHolder {

        TextView priceText;
        TextView changePctText;
        TextView changeAmountText;
        TextView mainInflowText;
        TextView mainPctText;
        TextView speedText;
        TextView turnoverText;
        TextView inflow3Text;
        TextView pct3Text;
        TextView inflow5Text;
        TextView pct5Text;
        TextView peRatioText;

        public ValueViewHolder(View v) {
            super(v);
            priceText = v.findViewById(R.id.latestPrice);
            changePctText = v.findViewById(R.id.changePct);
            changeAmountText = v.findViewById(R.id.changeAmount);
            mainInflowText = v.findViewById(R.id.mainNetInflow);
            mainPctText = v.findViewById(R.id.mainNetPct);
            speedText = v.findViewById(R.id.increaseSpeed);
            turnoverText = v.findViewById(R.id.turnoverRate);
            inflow3Text = v.findViewById(R.id.netInflow3);
            pct3Text = v.findViewById(R.id.netPct3);
            inflow5Text = v.findViewById(R.id.netInflow5);
            pct5Text = v.findViewById(R.id.netPct5);
            peRatioText = v.findViewById(R.id.peratio);
        }
    }
}

/*
 * Shows SelfStock entries with name and code in self_stock_left_item rows, plus a tag and a badge
 * whose text and colours depend only on the row position. setStocks adopts the caller's list and
 * addStocks appends to that same list, each followed by a full refresh. Rows 0 to 3 get fixed
 * styles and later rows hide the tag; taps and long presses go to TagItemListener through
 * TagClickListener and TagLongClickListener.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.SelfStock;

import java.util.List;

public class TagStockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list itself, not a copy; null until setStocks receives a non-empty list.
     */
    private List<SelfStock> stocks;
    TagItemListener listener;
    private LayoutInflater inflater;

    public TagStockAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list is ignored and the previous rows stay, so this cannot clear the
     * adapter.
     */
    public void setStocks(List<SelfStock> stocks) {
        if (stocks != null && stocks.size() > 0) {
            this.stocks = stocks;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the list given to setStocks, so it needs a prior non-empty setStocks call, and
     * the caller's list grows too.
     */
    public void addStocks(List<SelfStock> stocks) {
        if (stocks != null && stocks.size() > 0) {
            this.stocks.addAll(stocks);
           notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    @NonNull
    public TagViewHolder createTagViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the left-list row layout, which has to contain the cell IDs TagViewHolder looks
        // up.
        View v = inflater.inflate(R.layout.self_stock_left_item, parent, false);
        return new TagViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTagViewHolder((TagViewHolder) holder, position);
    }

    public void bindTagViewHolder(@NonNull TagViewHolder holder, int position) {
        SelfStock selfStock = stocks.get(position);
        holder.nameText.setText(selfStock.getStock_name());
        holder.codeText.setText(selfStock.getStock_code());
        holder.tagText.setVisibility(View.VISIBLE);
        // Styling follows the row index, not the stock's data: rows 0 to 3 each get a fixed badge
        // text, badge background, badge text colour and tag letter; for example row 1 always shows
        // "新" with tag "指".
        if (position == 0) {
            holder.newsText.setBackgroundResource(R.drawable.stock_bg_orange);
            holder.tagText.setBackgroundColor(context.getResources().getColor(R.color.orange_stock));
            holder.tagText.setText("板");
            holder.newsText.setText("次新");
            holder.newsText.setTextColor(context.getResources().getColor(R.color.orange_stock));
        } else if (position == 1) {
            holder.newsText.setBackgroundResource(R.drawable.stock_bg_red);
            holder.tagText.setBackgroundColor(context.getResources().getColor(R.color.red_stock));
            holder.newsText.setText("新");
            holder.tagText.setText("指");
            holder.newsText.setTextColor(context.getResources().getColor(R.color.red_stock));
        } else if (position == 2) {
            holder.newsText.setBackgroundResource(R.drawable.stock_bg_blue);
            holder.tagText.setBackgroundColor(context.getResources().getColor(R.color.blue));
            holder.newsText.setText("高质押");
            holder.tagText.setText("基");
            holder.newsText.setTextColor(context.getResources().getColor(R.color.blue));
        } else if (position == 3) {
            holder.newsText.setBackgroundResource(R.drawable.stock_bg_purple);
            holder.tagText.setBackgroundColor(Color.parseColor("#e6be3f"));
            holder.newsText.setText("融");
            holder.tagText.setText("期");
            holder.newsText.setTextColor(context.getResources().getColor(R.color.purple_stock));
        }else{
            // Rows from index 4 on hide the tag.
            holder.tagText.setVisibility(View.INVISIBLE);
        }
        // Fresh listeners on each bind carry the current position; they are attached only while a
        // TagItemListener is set.
        if (listener != null) {
            holder.itemView.setOnLongClickListener(new TagLongClickListener(this, position));
            holder.itemView.setOnClickListener(new TagClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setStocks gets a non-empty list.
        return stocks == null ? 0 : stocks.size();
    }

    public void setItemListener(TagItemListener listener) {
        this.listener = listener;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView newsText;
        TextView nameText;
        TextView codeText;

        TextView tagText;

        public TagViewHolder(View v) {
            super(v);
            newsText = v.findViewById(R.id.news);
            tagText = v.findViewById(R.id.tv_zhi);
            tagText = v.findViewById(R.id.tv_zhi);
            codeText = v.findViewById(R.id.stockCode);
            nameText = v.findViewById(R.id.stockName);
        }
    }

    /**
     * Row gesture callbacks, also used by ValueStockAdapter so one implementation can serve both
     * lists.
     */
    public interface TagItemListener {
        void onItemLongClick(View v, int position);

        void onItemClick(View v, int position);
    }
}

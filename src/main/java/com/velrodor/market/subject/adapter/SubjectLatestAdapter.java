/*
 * Shows a list of stock items with a title, subtitle, time and up to two price levels, and turns a
 * row tap into a stock list at that row. setItems keeps items, numbers and codes aligned index by
 * index. LatestClickForwarder reads numbers and codes straight from this adapter when a row is
 * tapped. Each view holder stores its item as the row tag. refresh, updatePrices and onClick all
 * read the item back from that tag, so none of them needs the adapter's list.
 */
package com.velrodor.market.subject.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.model.PriceLevel;
import com.velrodor.common.model.StockItem;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主题By最新的列表加载视图的Adapter
 */
public class SubjectLatestAdapter extends RecyclerView.Adapter<SubjectLatestAdapter.LatestViewHolder> {
    /**
     * Bound rows; index i here matches index i in numbers and codes.
     */
    private List<StockItem> items = new ArrayList<>();
    /**
     * A single forwarder shared by every view holder this adapter creates.
     */
    private ItemClickListener clickListener = new LatestClickForwarder(this);
    Context context;
    /**
     * Market number of each item. This list and codes are package-visible so the forwarder can
     * pass them on.
     */
    List<Integer> numbers = new ArrayList<>();
    List<String> codes = new ArrayList<>();

    public SubjectLatestAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list changes nothing and sends no notification. If append is false, all three lists
     * are cleared before the new items are added, so they keep the same length.
     */
    public void setItems(List<StockItem> items, boolean append) {
        if(items != null) {
            if(!append) {
                this.items.clear();
                numbers.clear();
                codes.clear();
            }
            this.items.addAll(items);
            // Added in the same order as addAll above, so numbers and codes stay aligned with
            // items.
            for (StockItem item : items) {
                numbers.add(item.market);
                codes.add(item.code);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public LatestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the two-argument constructor, so the rank view is never looked up or shown for
        // these rows.
        return new LatestViewHolder(LayoutInflater.from(context).inflate(R.layout.up_market_subject_lastest_item_view, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(LatestViewHolder holder, int position) {
        holder.bind(context, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the adapter position and holder of a tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int position, RecyclerView.ViewHolder viewHolder);
    }

    public static class LatestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView codeNameView;
        TextView codeRatioView;
        TextView tagView;
        TextView contentView;
        TextView timeView;
        TextView stock1NameView;
        TextView stock1RatioView;
        TextView stock2NameView;
        TextView stock2RatioView;
        TextView rankView;

        TextView addSuccView;
        ImageView addOptionalView;

        ItemClickListener listener;

        /**
         * Shows a rank badge: ranks 3 or lower get the highlight background, so rank 3 is
         * highlighted and rank 4 is plain. rankView is looked up only in this constructor.
         */
        public LatestViewHolder(int num, View itemView, ItemClickListener listener) {
            this(itemView, listener);
            rankView = itemView.findViewById(R.id.up_news_subject_last_num);
            rankView.setVisibility(View.VISIBLE);
            if(num <= 3) {
                rankView.setBackgroundResource(R.drawable.up_market_subject_opp_num_highlight);
            } else {
                rankView.setBackgroundResource(R.drawable.up_market_subject_opp_num);
            }
            rankView.setText(String.valueOf(num));
        }

        /**
         * The whole row and the add button share one click handler, and onClick tells them apart
         * by which view was tapped.
         */
        LatestViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
            codeNameView = itemView.findViewById(R.id.up_news_subject_last_code_name);
            codeRatioView = itemView.findViewById(R.id.up_news_subject_last_code_ratio);
            tagView = itemView.findViewById(R.id.up_news_subject_lastest_tag);
            contentView = itemView.findViewById(R.id.up_news_subject_lastest_content);
            timeView = itemView.findViewById(R.id.up_news_subject_lastest_time);
            stock1NameView = itemView.findViewById(R.id.up_news_subject_lastest_stock_1_name);
            stock1RatioView = itemView.findViewById(R.id.up_news_subject_lastest_stock_1_ratio);
            stock2NameView = itemView.findViewById(R.id.up_news_subject_lastest_stock_2_name);
            stock2RatioView = itemView.findViewById(R.id.up_news_subject_lastest_stock_2_ratio);
            addSuccView = itemView.findViewById(R.id.up_news_subject_lastest_add_succ);
            addOptionalView = itemView.findViewById(R.id.up_news_subject_lastest_add_optional);
            addOptionalView.setOnClickListener(this);
        }

        /**
         * The tag is set even when data is null. A null item hides the row, and the tag-reading
         * methods then do nothing.
         */
        public void bind(Context context, StockItem data) {
            itemView.setTag(data);
            if (data == null) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                codeNameView.setText(data.name);
                // The text comes from open, and the colour comes from the sign of close.
                setRatio(context, codeRatioView, data.open, data.close);
                tagView.setText(data.title);
                contentView.setText(data.subtitle);
                timeView.setText(CommonUtils.formatDate(data.timestamp));
                updateAddState(context, data);

                // A null levels array counts as zero levels.
                int num = data.levels != null ? data.levels.length : 0;
                // Level slots without a level are cleared, so a recycled row keeps no older text.
                if (num > 0) {
                    PriceLevel level = data.levels[0];
                    stock1NameView.setText(level.label);
                    stock1RatioView.setText(FormatUtil.formatNumber(level.price, true));
                } else {
                    stock1NameView.setText("");
                    stock1RatioView.setText("");
                }
                if (num > 1) {
                    PriceLevel level = data.levels[1];
                    stock2NameView.setText(level.label);
                    stock2RatioView.setText(FormatUtil.formatNumber(level.price, true));
                } else {
                    stock2NameView.setText("");
                    stock2RatioView.setText("");
                }
            }
        }

        /**
         * Applies the add-button state again for the item bound last.
         */
        public void refresh(Context context) {
            StockItem stockItem = (StockItem) itemView.getTag();
            if (stockItem != null) {
                updateAddState(context, stockItem);
            }
        }

        /**
         * Prices are looked up by the item's code and by each level's remark. A missing key leaves
         * that view's text as it was. Level ratios change text only, not colour.
         */
        public void updatePrices(Context context, Map<String, UPMarketData> priceMap) {
            StockItem stockItem = (StockItem) itemView.getTag();
            if (stockItem != null) {
                UPMarketData data = priceMap.get(stockItem.code);
                if (data != null) {
                    // Live quote: the text comes from ratio and the colour from the sign of
                    // change.
                    setRatio(context, codeRatioView, data.ratio, data.change);
                }
                int num = stockItem.levels != null ? stockItem.levels.length : 0;
                if (num > 0) {
                    data = priceMap.get(stockItem.levels[0].remark);
                    if (data != null) {
                        stock1RatioView.setText(FormatUtil.formatNumber(data.ratio, true));
                    }
                }
                if (num > 1) {
                    data = priceMap.get(stockItem.levels[1].remark);
                    if (data != null) {
                        stock2RatioView.setText(FormatUtil.formatNumber(data.ratio, true));
                    }
                }
            }
        }

        /**
         * Formats the first value as text and picks the colour from the second value's sign, so
         * the two can come from different fields.
         */
        private void setRatio(Context context, TextView view, double ratio, double change) {
            view.setText(FormatUtil.formatNumber(ratio, true));
            view.setTextColor(ColorUtils.getColorByValue(context, change));
        }

        /**
         * Ignores the item: it always shows the add button and hides the success label.
         */
        private void updateAddState(Context context, StockItem stockItem) {
            addOptionalView.setVisibility(View.VISIBLE);
            addSuccView.setVisibility(View.GONE);
        }

        /**
         * The click is dropped if no item is bound. A tap on the row itself goes to the listener
         * with the holder's adapter position.
         */
        @Override
        public void onClick(View v) {
            StockItem stockItem = (StockItem) itemView.getTag();
            Context context = v.getContext();
            if (stockItem != null
                    && context != null) {
                if (v == itemView) {// 点击区域为itemView
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition(), this);
                    }
                } else {// 点击区域为自选按钮
                    ImageView optionalView = addOptionalView;
                }
            }
        }

    }
}

/*
 * Shows a paged list of movement records as recycled rows and opens the stock of a row when it is
 * tapped. loadItems clears the list when a load starts at offset 0. Otherwise it appends a page
 * only when the page's offset equals the current row count. Each bind stores the record as the
 * row's tag, and the click handler reads it back from there. The static helpers formatTime and
 * setChangeType turn a packed time and a type code into display text.
 */
package com.velrodor.market.subject.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.SchemeRouter;
import com.velrodor.sdk.market.data.KlineData;

import java.util.ArrayList;
import java.util.List;

/**
 * 异动列表的Adapter
 */
public class SubjectChangeAdapter extends RecyclerView.Adapter<SubjectChangeAdapter.ChangeViewHolder> {

    /**
     * Rows in display order; only loadItems clears or grows this list.
     */
    private List<KlineData> items;
    private Context context;
    /**
     * Extra top margin in pixels, given only to the row at index 0.
     */
    private int firstItemMargin;

    public SubjectChangeAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        firstItemMargin = context.getResources().getDimensionPixelSize(R.dimen.up_market_subject_change_first_item_margin);
    }

    /**
     * The offset from must match the rows already held. For example, with 10 rows loaded, a page
     * with from 10 is appended, but a page with from 20 is dropped. A page with from 0 always
     * replaces the list, because clearing first makes the count 0. A null page, or one that does
     * not fit, still triggers notifyDataSetChanged.
     */
    public void loadItems(List<KlineData> items, int from) {
        if(from == 0) {
            this.items.clear();
        }
        if(items != null && from == getItemCount()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public ChangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChangeViewHolder(LayoutInflater.from(context).inflate(R.layout.up_market_subject_change_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ChangeViewHolder holder, int position) {
        holder.bind(context, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ChangeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView timeView;
        TextView subjectNameView;
        TextView subjectRatioView;
        TextView typeView;
        TextView stock1NameView;
        TextView stock1RatioView;
        TextView stock2NameView;
        TextView stock2RatioView;

        ChangeViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            timeView = itemView.findViewById(R.id.up_news_subject_change_time);
            subjectNameView = itemView.findViewById(R.id.up_news_change_item_subject_name);
            subjectRatioView = itemView.findViewById(R.id.up_news_change_item_subject_ratio);
            typeView = itemView.findViewById(R.id.up_news_subject_change_type);
            stock1NameView = itemView.findViewById(R.id.up_news_change_item_stock_1_name);
            stock1RatioView = itemView.findViewById(R.id.up_news_change_item_stock_1_ratio);
            stock2NameView = itemView.findViewById(R.id.up_news_change_item_stock_2_name);
            stock2RatioView = itemView.findViewById(R.id.up_news_change_item_stock_2_ratio);
        }

        /**
         * The record is stored as the tag for onClick. Index 0 gets firstItemMargin and every
         * other row gets 0, so a recycled view that was once first loses its extra margin.
         */
        void bind(Context context, KlineData data, int index) {
            itemView.setTag(data);

            // 设置margin
            ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin = index == 0 ? firstItemMargin : 0;

            formatTime(timeView, data.startTime);
            subjectNameView.setText(data.name);
            subjectRatioView.setText(FormatUtil.formatNumber(data.ratio, true));
            subjectRatioView.setTextColor(ColorUtils.getColorByValue(context, data.ratio));
            setChangeType(context, typeView, data.type);

            // A null stocks array counts as zero stocks, so both stock slots are cleared.
            int num = data.stocks != null ? data.stocks.length : 0;
            // Stock slots without a matching level are cleared, since rows are recycled.
            if (num > 0) {
                stock1NameView.setText(data.stocks[0].name);
                stock1RatioView.setText(FormatUtil.formatNumber(data.stocks[0].ratio, true));
            } else {
                stock1NameView.setText(null);
                stock1RatioView.setText(null);
            }
            if (num > 1) {
                stock2NameView.setText(data.stocks[1].name);
                stock2RatioView.setText(FormatUtil.formatNumber(data.stocks[1].ratio, true));
            } else {
                stock2NameView.setText(null);
                stock2RatioView.setText(null);
            }
        }

        @Override
        public void onClick(View v) {
            // The tag holds the record bound last, so a click opens the stock of the row as it is
            // currently shown.
            KlineData data = (KlineData) v.getTag();
            Context context = v.getContext();
            if (data != null && context != null) {
                SchemeRouter.openStock(context, data.market, data.code);
            }
        }
    }

    /**
     * Drops the last two digits, left-pads to four digits and puts a colon after the first two.
     * For example, 93000 becomes 930, then "0930", then "09:30". A five-digit quotient such as
     * 12345 gets no padding and becomes "12:345".
     */
    public static void formatTime(TextView view, int time) {
        StringBuilder sb = new StringBuilder(5);
        sb.append(time / 100);
        // This length is zero or negative once there are already four or more digits, and then no
        // padding is added.
        int length = 4 - sb.length();
        for (int i = 0; i < length; i++) {
            sb.insert(0, "0");
        }
        sb.insert(2, ":");
        view.setText(sb.toString());
    }

    /**
     * Only types 3 and 4 (rise colour) and type 5 (fall colour) get a label.
     */
    public static void setChangeType(Context context, TextView view, int type) {
        if (type == 3) {
            view.setText(R.string.up_market_subject_change_type_rapidly_up);
            view.setTextColor(ContextCompat.getColor(context, R.color.up_common_rise_color));
        } else if (type == 4) {
            view.setText(R.string.up_market_subject_change_type_quickly_backup);
            view.setTextColor(ContextCompat.getColor(context, R.color.up_common_rise_color));
        } else if (type == 5) {
            view.setText(R.string.up_market_subject_change_type_quickly_down);
            view.setTextColor(ContextCompat.getColor(context, R.color.up_common_fall_color));
        } else {
            // Any other type clears the text but leaves the text colour from the last bind.
            view.setText(null);
        }
    }
}

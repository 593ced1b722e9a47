/*
 * Shows market quotes as rows of name, code, price and a second value, and reports row taps with
 * the full list and the tapped position. In MODE_PRICE the second value is the change percentage,
 * or a trade status text when tradeStatus is 3. In MODE_RATE it is the item's value, shown in the
 * primary colour. The price is coloured by the change colour in both modes, and its text size
 * shrinks as the price text gets longer.
 */
package com.velrodor.market.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

public class RiseFallListAdapter extends BaseMarketAdapter {
    public static final int MODE_PRICE = 0;
    public static final int MODE_RATE = 1;

    private final Context context;
    private final ArrayList<UPMarketData> items;
    private int mode;
    /**
     * Pixel sizes read once from dimension resources and used by adjustTextSize.
     */
    protected int largeTextSize;
    protected int smallTextSize;
    protected int middleTextSize;

    public RiseFallListAdapter(Context context) {
        this(context, MODE_PRICE);
    }

    public RiseFallListAdapter(Context context, int mode) {
        this.context = context;
        this.items = new ArrayList<>();
        this.mode = mode;
        largeTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_fixed_column_larger_text_size);
        smallTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_fixed_column_smaller_text_size);
        middleTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_fixed_column_middle_text_size);
    }

    public void adjustTextSize(TextView tv) {
        // Text longer than 10 characters gets the small size, 9 or 10 characters the middle size
        // and 8 or fewer the large size. For example "12345.678" has 9 characters and gets the
        // middle size.
        if (tv.length() > 10) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        } else if (tv.length() > 8) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        }
    }

    public void setData(List<UPMarketData> list) {
        // A null list leaves the adapter empty rather than keeping the old rows.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ArrayList<UPMarketData> getItems() {
        return items;
    }

    @Override
    public UPMarketData getItem(int position) {
        // ArrayList.get throws for a position outside the list.
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.up_market_rise_fall_list_item, parent, false);
        RiseFallHolder holder = new RiseFallHolder(itemView);
        // The holder is its own click listener, so it can read its current adapter position when
        // tapped.
        itemView.setOnClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RiseFallHolder rfHolder = (RiseFallHolder) holder;

        UPMarketData item = getItem(position);
        // Skips binding for null entries in the data list.
        if (item == null) {
            return;
        }
        rfHolder.nameText.setText(item.name);
        rfHolder.codeText.setText(item.code);
        rfHolder.priceText.setText(ColorUtils.formatPrice(item.close, item.precision));
        // Must run after setText, because the chosen size depends on the text just set.
        adjustTextSize(rfHolder.priceText);
        // Computed once from item.change and applied to the price in both modes, and to the rate
        // text in price mode.
        int rateTextColor = ColorUtils.getChangeColor(context, item.change);
        if (mode == MODE_RATE) {
            rfHolder.rateText.setText(FormatUtil.formatNumber(item.value));
            rfHolder.rateText.setTextColor(ContextCompat.getColor(context, R.color.up_common_primary_color));
        } else {

            if (item.tradeStatus == 3) {
                rfHolder.rateText.setText(MarketFormatter.getTradeStatusText(context, item.tradeStatus));
            } else {
                rfHolder.rateText.setText(MarketFormatter.formatPercentChecked(item.changeRate, item.change, item.close));
            }
            rfHolder.rateText.setTextColor(rateTextColor);
        }

        rfHolder.priceText.setTextColor(rateTextColor);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class RiseFallHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView nameText;
        final TextView codeText;
        final TextView priceText;
        final TextView rateText;

        RiseFallHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.up_market_tv1);
            codeText = itemView.findViewById(R.id.up_market_tv2);
            priceText = itemView.findViewById(R.id.up_market_tv3);
            rateText = itemView.findViewById(R.id.up_market_tv4);
        }

        @Override
        public void onClick(View v) {
            int position = this.getAdapterPosition();
            if (itemClickListener != null) {
                // The listener receives the whole list and the tapped adapter position.
                itemClickListener.onItemClick(getItems(), position);
            }
        }
    }
}

package com.velrodor.market.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.SectorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐笔 rows: price (coloured against the previous close), quantity and side (B buy, S sell).
 * The side of a tick is 1 for a buy and 2 for a sell.
 */
public class TickAdapter extends BaseAdapter {

    private final Context context;
    private UPMarketData marketData;
    private List<SectorInfo> ticks = new ArrayList<>();

    public TickAdapter(Context context) {
        this.context = context;
    }

    public void setMarketData(UPMarketData marketData) {
        this.marketData = marketData;
        notifyDataSetChanged();
    }

    public void setMarketDataWithTicks(UPMarketData marketData, List<SectorInfo> ticks) {
        this.marketData = marketData;
        this.ticks = ticks != null ? ticks : new ArrayList<SectorInfo>();
        notifyDataSetChanged();
    }

    public boolean hasValidData() {
        return marketData != null && !ticks.isEmpty();
    }

    @Override
    public int getCount() {
        return ticks.size();
    }

    @Override
    public SectorInfo getItem(int position) {
        return ticks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow(context, 3);
        SectorInfo tick = ticks.get(position);
        double price = tick.price;
        int precision = marketData != null ? marketData.precision : 2;
        double preClose = marketData != null ? marketData.preClose : price;
        TextView priceView = (TextView) row.getChildAt(0);
        priceView.setText(FormatUtil.formatNumber(price, precision));
        priceView.setTextColor(ColorUtils.getChangeColor(context, price - preClose));
        ((TextView) row.getChildAt(1)).setText(String.valueOf(tick.quantity));
        TextView sideView = (TextView) row.getChildAt(2);
        sideView.setText(sideText(tick.side));
        sideView.setTextColor(ColorUtils.getChangeColor(context, tick.side == 1 ? 1 : tick.side == 2 ? -1 : 0));
        return row;
    }

    /** 1 buy, 2 sell, anything else neutral. */
    static String sideText(int side) {
        return side == 1 ? "B" : side == 2 ? "S" : "";
    }

    /** A row of equally wide centred cells. */
    static LinearLayout newRow(Context context, int cells) {
        LinearLayout row = new LinearLayout(context);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < cells; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}

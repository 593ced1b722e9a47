package com.velrodor.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.DetailRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交明细 rows: time (HHmmss), price (coloured against the previous close), volume and side (the
 * record's type: 1 buy, 2 sell).
 */
public class TransactionAdapter extends BaseAdapter {

    private final Context context;
    private UPMarketData marketData;
    private List<DetailRecord> records = new ArrayList<>();

    public TransactionAdapter(Context context) {
        this.context = context;
    }

    public void setMarketData(UPMarketData marketData) {
        this.marketData = marketData;
        notifyDataSetChanged();
    }

    public void setTransactions(UPMarketData marketData, List<DetailRecord> records) {
        this.marketData = marketData;
        this.records = records != null ? records : new ArrayList<DetailRecord>();
        notifyDataSetChanged();
    }

    public boolean hasValidData() {
        return marketData != null && !records.isEmpty();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public DetailRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : TickAdapter.newRow(context, 4);
        DetailRecord record = records.get(position);
        int time = record.time;
        ((TextView) row.getChildAt(0)).setText(String.format("%02d:%02d", time / 10000, time / 100 % 100));
        double price = record.ratio;
        int precision = marketData != null ? marketData.precision : 2;
        double preClose = marketData != null ? marketData.preClose : price;
        TextView priceView = (TextView) row.getChildAt(1);
        priceView.setText(FormatUtil.formatNumber(price, precision));
        priceView.setTextColor(ColorUtils.getChangeColor(context, price - preClose));
        ((TextView) row.getChildAt(2)).setText(String.valueOf(record.volume));
        TextView sideView = (TextView) row.getChildAt(3);
        sideView.setText(TickAdapter.sideText(record.periodType));
        sideView.setTextColor(ColorUtils.getChangeColor(context, record.periodType == 1 ? 1 : record.periodType == 2 ? -1 : 0));
        return row;
    }
}

/*
 * Lists stock price alerts, each row showing the stock name and code, upper and lower price
 * limits, and daily rise and fall limits. In check mode each row shows a checkbox whose changes go
 * through a per-row StockWarnCheckListener to the OnItemCheckListener, with the row position.
 * Checkboxes start unchecked on every bind, so any selection state must be kept by the caller.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.StockWarnItem;

import java.util.ArrayList;

public class StockWarnAdapter extends BaseAdapter {
    private ArrayList<StockWarnItem> items;
    private LayoutInflater inflater;
    /**
     * Read only in getView, so rows change after setCheckMode only once the caller refreshes the
     * list.
     */
    private boolean checkMode = false;

    /**
     * Package-private so StockWarnCheckListener can read it when a checkbox changes.
     */
    OnItemCheckListener listener;
    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public interface OnItemCheckListener {
        void itemCheckBoxSelect(boolean isChecked, int index);
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public StockWarnAdapter(Context context, ArrayList<StockWarnItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // items must be non-null; this adapter never replaces it.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StockWarnViewHolder holde = null;
        final StockWarnItem item = items.get(position);
        if (convertView == null) {
            holde = new StockWarnViewHolder();
            convertView = inflater.inflate(R.layout.my_warn_item, null);
            holde.checkLayout = convertView.findViewById(R.id.checkLyt);
            holde.checkBox = convertView.findViewById(R.id.checkbox);
            holde.stockName = convertView.findViewById(R.id.stockname);
            holde.upPrice = convertView.findViewById(R.id.up_price);
            holde.downPrice = convertView.findViewById(R.id.down_price);
            holde.riseRate = convertView.findViewById(R.id.rise_rate);
            holde.fallRate = convertView.findViewById(R.id.fall_rate);
            holde.toLayout = convertView.findViewById(R.id.tolyt);
            convertView.setTag(holde);
        } else {
            holde = (StockWarnViewHolder) convertView.getTag();
        }

        holde.stockName.setText(item.getStock_name() + ":" + item.getStock_code());
        holde.upPrice.setText("股价高于:" + item.getHigher_price());
        holde.downPrice.setText("股价低于:" + item.getLess_price());
        holde.riseRate.setText("日涨幅度:" + item.getRise_Rate());
        holde.fallRate.setText("日跌幅度:" + item.getFall_Rate());
        // The old listener is detached before the reset, so unchecking a recycled row does not
        // report a change for the position it showed before. The new listener is then bound to
        // this position.
        holde.checkBox.setOnCheckedChangeListener(null);
        holde.checkBox.setChecked(false);      // 复选框状态重置
        holde.checkBox.setOnCheckedChangeListener(new StockWarnCheckListener(this, position));

        // Visibility is set on every bind so recycled rows follow the current mode.
        if (checkMode) {
            holde.checkLayout.setVisibility(View.VISIBLE);
        } else {
            holde.checkLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds a row's child views in the convertView tag, so recycled rows skip findViewById.
     */
    private static class StockWarnViewHolder {
        private LinearLayout checkLayout;
        private CheckBox checkBox;
        private TextView stockName;
        private TextView upPrice;
        private TextView downPrice;
        private TextView riseRate;
        private TextView fallRate;
        private LinearLayout toLayout;
    }
}

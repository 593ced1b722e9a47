/*
 * Shows trade-detail rows in item_fifth_info views, each row built from a map holding TIME, PRICE
 * and COUNT strings. The price text is colored by comparing it with basePrice, which stays 0 until
 * setBasePrice is called.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.ViewFinder;

import java.util.List;
import java.util.Map;

/**
 * 分时走势数据 adapter
 */
public class TradeDetailAdapter extends ArrayAdapter<Map<String, String>> {
    /**
     * Keys callers must use in each row map; a missing key passes null to setText.
     */
    public static final String KEY_TIME = "TIME";
    public static final String KEY_PRICE = "PRICE";
    public static final String KEY_COUNT = "COUNT";

    private List<Map<String, String>> items;
    private Context context;
    private float basePrice;

    public TradeDetailAdapter(Context context, List<Map<String, String>> objects) {
        this(context, 0, objects);
    }

    public TradeDetailAdapter(Context context, int reource, List<Map<String, String>> objects) {
        super(context, reource, objects);
        items = objects;
        this.context = context;
    }

    /**
     * Affects only rows bound afterwards; visible rows keep their color until the list redraws.
     */
    public void setBasePrice(float price) {
        basePrice = price;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        // A row is inflated only when none is recycled, and every field is reset on each bind.
        if (v == null) {
            v = View.inflate(context, R.layout.item_fifth_info, null);
        }

        Map<String, String> item = items.get(position);

        TextView timeView = ViewFinder.findCachedView(v, R.id.time);
        TextView priceView = ViewFinder.findCachedView(v, R.id.price);
        TextView countView = ViewFinder.findCachedView(v, R.id.count);

        timeView.setText(item.get(KEY_TIME));
        priceView.setText(item.get(KEY_PRICE));
        countView.setText(item.get(KEY_COUNT));
        priceView.setTextColor(priceColor(item.get(KEY_PRICE)));
        return v;
    }

    /**
     * With basePrice 10, a price of 10.5 gets stock_up, 9.8 gets stock_down, 10 gets R.color.black
     * and 0 gets plain black. Null or non-numeric text throws inside the try and falls back to
     * Color.BLACK.
     */
    private int priceColor(String price) {
        int color = Color.BLACK;
        try {
            // A zero price is always black, whatever basePrice is.
            if(Double.valueOf(price) == 0.0) {
                return  color;
            }
            if (Double.parseDouble(price) > basePrice) {
                color = this.context.getResources().getColor(R.color.stock_up);
            } else if (Double.parseDouble(price) < basePrice) {
                color = this.context.getResources().getColor(R.color.stock_down);
            } else {
                color = this.context.getResources().getColor(R.color.black);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }
}

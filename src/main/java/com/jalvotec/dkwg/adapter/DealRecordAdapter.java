/*
 * Shows stock trade records, one ClinchStockItem per item_emula_deal row reused through a
 * ViewHolder. Each row gets the name, the code with its letter prefix stripped, a buy or sell
 * label in the up or down colour, and the price, quantity, amount and time in a shared font.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.ClinchStockItem;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.TypefaceUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class DealRecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ClinchStockItem> items;
    private Typeface typeface;
    private DecimalFormat decimalFormat;

    /**
     * The list is stored by reference, not copied, so the caller's later edits appear once the
     * adapter is notified.
     */
    public DealRecordAdapter(Context context, ArrayList<ClinchStockItem> items) {
        this.context = context;
        this.items = items;
        // Font is loaded once and applied to every numeric field on each bind.
        typeface = TypefaceUtil.loadTypeface(context.getApplicationContext(), "fonts/arial.ttf");
        // Always two decimals, rounded half up, with no forced integer digit: 10.126 shows as
        // 10.13 and 0.5 as .50.
        this.decimalFormat = new DecimalFormat("#.00");
        this.decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ClinchStockItem item = items.get(position);
        ViewHolder holder;
        View v = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_emula_deal, null);
            holder.stockName = v.findViewById(R.id.stockName);
            holder.stockCode = v.findViewById(R.id.stockCode);
            holder.direction = v.findViewById(R.id.direction);
            holder.price = v.findViewById(R.id.price);
            holder.count = v.findViewById(R.id.count);
            holder.amount = v.findViewById(R.id.amount);
            holder.date = v.findViewById(R.id.date);
            v.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag, which skips the findViewById
            // calls.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.stockName.setText(item.getCode_name());
        // Removes the first run of lowercase letters, so a code such as sh600000 shows as 600000.
        holder.stockCode.setText(item.getCode().replaceFirst("[a-z]+", ""));
        // The operation is matched ignoring case; values other than b or s leave the direction
        // text and colour as they were.
        if ("b".equalsIgnoreCase(item.getOperation())) {
            holder.direction.setText("证券买入");
            holder.direction.setTextColor(context.getResources().getColor(R.color.stock_up));
        } else if ("s".equalsIgnoreCase(item.getOperation())) {
            holder.direction.setText("证券卖出");
            holder.direction.setTextColor(context.getResources().getColor(R.color.stock_down));
        }
        holder.price.setTypeface(typeface);
        holder.price.setText(decimalFormat.format(item.getDeal_price()));
        holder.count.setTypeface(typeface);
        holder.count.setText(item.getDeal_num() + "");
        holder.amount.setTypeface(typeface);
        holder.amount.setText(decimalFormat.format(item.getDeal_amount()));
        holder.date.setTypeface(typeface);
        holder.date.setText(DateUtils.formatTime(item.getDeal_time()));
        return v;
    }

    class ViewHolder {
        TextView stockName;
        TextView stockCode;
        TextView direction;
        TextView price;
        TextView count;
        TextView amount;
        TextView date;
    }
}

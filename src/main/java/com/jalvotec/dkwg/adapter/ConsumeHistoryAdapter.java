/*
 * Lists consumption or income records, one ConsumeEntity per spent_history_item row reused through
 * a ViewHolder. Pages of entities arrive through addItems, which replaces the list for page 1,
 * appends otherwise, and then refreshes. Each row shows title, formatted time, trimmed content and
 * an amount whose sign follows the flag set by setIncome.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.ConsumeEntity;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ConsumeHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    private List<ConsumeEntity> items;
    private DecimalFormat amountFormat;
    /**
     * Chooses the sign put before non-zero amounts: false gives a minus and true gives a plus. It
     * is read on every bind, so a change shows after the next refresh.
     */
    private boolean isIncome = false;

    /**
     * 消费类型（1：阅读观点、2：向大咖提问、3：偷听问股）
     */
    public static class ConsumeTypes {
        /**
         * Maps a type code to its display label; codes outside 1 to 3 fall back to the default
         * string passed in typeName.
         */
        private static SparseArray<String> typeNames = new SparseArray<>();

        static {
            typeNames.put(1, "阅读观点消费");
            typeNames.put(2, "向大咖提问消费");
            typeNames.put(3, "偷听问股消费");
        }

        public static String typeName(int type) {
            return typeNames.get(type, "未定义的消费类型");
        }
    }

    public ConsumeHistoryAdapter(Context context) {
        items = new ArrayList<>();
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Shows at most two decimals and drops trailing zeros, so 12.50 shows as 12.5 and 3.0 as
        // 3.
        amountFormat = new DecimalFormat("#.##");
    }

    public void setIncome(boolean isIncome) {
        this.isIncome = isIncome;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list yields null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<ConsumeEntity> getItems() {
        return items;
    }

    /**
     * A null page is ignored and does not refresh. Page 1 starts the list afresh; any other
     * number, 0 included, appends.
     */
    public void addItems(List<ConsumeEntity> src, int page) {
        if (src == null)
            return;
        if (page == 1) {
            items.clear();
            items.addAll(src);
        } else {
            items.addAll(src);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, so the root's layout params are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.spent_history_item, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.time = convertView.findViewById(R.id.time);
            holder.content = convertView.findViewById(R.id.content);
            holder.price = convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConsumeEntity consume = (ConsumeEntity) getItem(position);
        // Title and content are cleared when absent, so a recycled row does not keep the previous
        // text.
        if (!CommonUtil.isNullOrEmpty(consume.getTitle()))
            holder.title.setText(consume.getTitle());
        else
            holder.title.setText("");

        holder.time.setText(DateUtils.formatDateTime(consume.getCreateTime()));

        if (!CommonUtil.isNullOrEmpty(consume.getContent())) {
            holder.content.setText(consume.getContent().trim());
        } else {
            holder.content.setText("");
        }

        String symbol = isIncome ? "+" : "-";
        String sum = null;
        boolean isZero = false;
        // Coin takes priority, and money is used only when coin is null. Example: coin 0 gives sum
        // 0 and isZero true, so no sign is added; coin 2.5 with income off shows -2.5.
        if (consume.getCoin() != null) {
            sum = amountFormat.format(parseAmount(consume.getCoin()));
            isZero = parseAmount(consume.getCoin()).doubleValue() == 0;
        } else if (consume.getMoney() != null) {
            sum = amountFormat.format(parseAmount(consume.getMoney()));
            isZero = parseAmount(consume.getMoney()).doubleValue() == 0;
        }
        if(!isIncome)
            holder.price.setText((isZero ? "" : symbol) + sum);
        else
            holder.price.setText((isZero ? "" : symbol) + sum);
        return convertView;
    }

    /**
     * Any parse failure, such as a non-numeric string, yields 0.0, so that amount shows as 0 with
     * no sign.
     */
    private Double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (Exception ex) {
            return 0.0;
        }
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView content;
        TextView price;
    }
}

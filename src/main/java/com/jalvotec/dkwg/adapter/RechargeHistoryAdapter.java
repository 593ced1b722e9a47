/*
 * Shows recharge order records in a list, one recharge_history_item row each with product name,
 * formatted creation time and a status label. The records live in an internal list. updateRecords
 * replaces it for page 1, extends it for later pages and then notifies the list view. getView maps
 * each numeric order status to a fixed label and text color through setStatus. ConsumeType is a
 * separate static lookup from consumption type code to display name.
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
import com.jalvotec.dkwg.entity.RechargeHistoryModel;
import com.jalvotec.dkwg.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值历史适配器
 */
public class RechargeHistoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter. getRecords returns this live list, so edits made through it are not
     * shown until notifyDataSetChanged is called.
     */
    private List<RechargeHistoryModel> records;
    private String filterKeyword = null;

    public RechargeHistoryAdapter(Context context) {
        this.context = context;
        this.records = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position yields null instead of an IndexOutOfBoundsException.
        if (position < 0 || position >= records.size())
            return null;

        return records.get(position);
    }

    public List<RechargeHistoryModel> getRecords() {
        return records;
    }

    /**
     * A null list is ignored without any refresh. pageNum 1 replaces all rows, and any other page
     * number appends, so loading page 2 twice adds its rows twice.
     */
    public void updateRecords(List<RechargeHistoryModel> records, int pageNum) {
        if (records == null)
            return;
        if (pageNum == 1) {
            this.records.clear();
            this.records.addAll(records);
        } else {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeViewHolder holder = null;
        // The holder is kept in the row's tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recharge_history_item, null);
            holder = new RechargeViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.time = convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.price = convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (RechargeViewHolder) convertView.getTag();
        }
        RechargeHistoryModel item = (RechargeHistoryModel) getItem(position);
        holder.title.setText(item.productName);
        holder.time.setText(DateUtils.formatDateTime(item.createTime));
        // Statuses 100, 0, 1 and -3 share the in-progress label. -1, -2, -4 and 2 each have their
        // own label, all in the same color. Any other code falls to default and gets the
        // in-progress label in red. Example: status 7 shows the in-progress text in red.
        switch (item.status){
            case 100:
            case 0:
            case 1:
            case -3:
                setStatus(holder.price,"处理中",R.color.home_hor_layout_color);
                break;
            case -1:
                setStatus(holder.price,"支付失败",R.color.home_hor_layout_color);
                break;
            case -2:
                setStatus(holder.price,"订单异常",R.color.home_hor_layout_color);
                break;
            case -4:
                setStatus(holder.price,"取消支付",R.color.home_hor_layout_color);
                break;
            case 2:
                setStatus(holder.price,"订单完成",R.color.home_hor_layout_color);
                break;
                default:
                    setStatus(holder.price,"处理中",R.color.red);
        }

        return convertView;
    }

    /**
     * color is a color resource id, which is resolved to an actual color through the context's
     * resources before use.
     */
    private void setStatus(TextView textView,String content,int color){
        textView.setTextColor(context.getResources().getColor(color));
        textView.setText(content);
    }

    class RechargeViewHolder {
        TextView title;
        TextView time;
        TextView content;
        TextView price;
    }

    public void setFilterKeyword(String filterKeyword) {
        this.filterKeyword = filterKeyword;
    }

    public void setAllowEmpty(boolean allowEmpty) {
    }

    /**
     * Maps consumption type codes 1, 2 and 3 to fixed display names.
     */
    public static class ConsumeType {
        private static SparseArray<String> typeNames = new SparseArray<>();

        static {
            typeNames.put(1, "阅读观点消费");
            typeNames.put(2, "向大咖提问消费");
            typeNames.put(3, "偷听问股消费");
        }

        /**
         * SparseArray.get with a default returns the fallback name for any unmapped code. Example:
         * getTypeName(4) returns the undefined-type text.
         */
        public static String getTypeName(int type) {
            return typeNames.get(type, "未定义的消费类型");
        }
    }
}

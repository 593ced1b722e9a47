/*
 * Shows a paged history list of MyFootInfo entries, each row giving a trimmed title, a formatted
 * time and an optional status label. Pages are fed in through addItems, where page 1 replaces the
 * list and later pages append to it; the list is then redrawn. The time arrives as a string and is
 * parsed to a long before formatting. The status label appears only for answer flags 0 and -1.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.MyFootInfo;
import com.jalvotec.dkwg.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FootHistoryAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and changed only by addItems; getItems hands out this same list, not a
     * copy.
     */
    private List<MyFootInfo> items;

    private LayoutInflater	inflater;

    class FootViewHolder {
        TextView	title;
        TextView	time;
        TextView	noAnswer;
    }

    public FootHistoryAdapter(Context context) {
        items = new ArrayList<MyFootInfo>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < items.size() ) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null list is ignored and does not trigger a redraw. For example, page 1 with three entries
     * leaves exactly those three, and page 2 with two more gives five.
     */
    public void addItems(List<MyFootInfo> items, int page) {
        if (items == null) {
            return;
        }

        if (page == 1) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    public List<MyFootInfo> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FootViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.foot_history, null);
            holder = new FootViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.noAnswer = convertView.findViewById(R.id.no_answer);
            convertView.setTag(holder);
        } else {
            holder = (FootViewHolder) convertView.getTag();
        }

        MyFootInfo item = (MyFootInfo) getItem(position);
        holder.title.setText(item.getTitle().trim());

       // A time string that is not a number is formatted as 0 (see parseTime).
       holder.time.setText(DateUtils.formatTime(parseTime(item.getTime())));

        // Flags 0 and -1 each show the label with its own fixed text and clear the selected state.
        // Every other flag hides the label.
        int flag = item.getQuestion_answer_flag();
        if (flag == 0) {
            holder.noAnswer.setVisibility(View.VISIBLE);
            holder.noAnswer.setSelected(false);
            holder.noAnswer.setText("未回答");
        } else if (flag == -1) {
            holder.noAnswer.setVisibility(View.VISIBLE);
            holder.noAnswer.setSelected(false);
            holder.noAnswer.setText("已超时");
        } else {
            holder.noAnswer.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Any parse failure, including null or "abc", yields 0L instead of an exception.
     */
    private long parseTime (String time) {
        try {
            return  Long.parseLong(time);
        } catch (Exception e) {
            return 0L;
        }
    }
}

/*
 * Shows each PerformanceItem as a row with its title and publication date, using the view-holder
 * pattern. A new row is inflated and its two TextViews are stored in a ViewHolder set as the row's
 * tag; recycled rows read that holder back from the tag instead of looking the views up again.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.PerformanceItem;
import com.jalvotec.dkwg.util.DateUtils;

import java.util.List;

public class PerformanceItemAdapter extends ArrayAdapter<PerformanceItem> {

    private List<PerformanceItem> items;

    private LayoutInflater inflater;

    public PerformanceItemAdapter(Context context, int resource, List<PerformanceItem> data) {
        super(context, resource, data);
        items = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PerformanceItem item = items.get(position);
        ViewHolder viewHolder;

        View v = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            v = inflater.inflate(R.layout.performance_item, null);
            viewHolder.titleView = v.findViewById(R.id.content);
            viewHolder.timeView = v.findViewById(R.id.time);
            v.setTag(viewHolder);
        }else {
            v = convertView;
            // The cast assumes every recycled view came from this adapter with a ViewHolder tag
            // already set.
            viewHolder = (ViewHolder) v.getTag();
        }

        viewHolder.titleView.setText(item.getTitle());
        // Round-trips pub_time through millis with the same "yyyy-MM-dd" pattern on both sides
        // before display.
        viewHolder.timeView.setText(DateUtils.formatMillis(DateUtils.parseMillis(item.getPub_time(), "yyyy-MM-dd"), "yyyy-MM-dd"));
        return v;
    }

    private static class ViewHolder{

        private TextView titleView;
        private TextView timeView;
    }

}

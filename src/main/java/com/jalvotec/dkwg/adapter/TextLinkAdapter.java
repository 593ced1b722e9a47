/*
 * Fills list rows for TextLinkInfo items with a logo image, a title, the kind as the summary line,
 * and a formatted publish time. The view lookups are done once, when a row is inflated, and kept
 * in a ViewHolder stored in the row's tag, so recycled rows skip findViewById.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.TextLinkInfo;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.List;

/**
 * 更多item adapter
 */
public class TextLinkAdapter extends ArrayAdapter<TextLinkInfo> {
    List<TextLinkInfo> items;
    Context context;

    public TextLinkAdapter(Context context, int resource,
                           List<TextLinkInfo> objects) {
        super(context, resource, objects);
        this.items = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_more_events, null);
            holder = new ViewHolder();
            holder.logo = convertView.findViewById(R.id.img_mainmessage_logo);
            holder.title = convertView.findViewById(R.id.text_mainmessage_title);
            holder.time = convertView.findViewById(R.id.text_mainmessage_time);
            holder.summary = convertView.findViewById(R.id.text_mainmessage_summary);
            convertView.setTag(holder);
        } else {
            // The tag holds the ViewHolder set when this row was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        TextLinkInfo item = items.get(position);
        // img_loading_large is shown as the placeholder while the image loads.
        ImageLoader.with(context).load(item.getPic_path(), holder.logo,
                R.drawable.img_loading_large);
        holder.title.setText(item.getTitle());
        holder.summary.setText(item.getKind());
        // pub_time is parsed as epoch milliseconds. A null or non-numeric value makes parseLong
        // throw NumberFormatException, which fails the whole bind.
        holder.time.setText(DateUtils.formatMillis(
                Long.parseLong(item.getPub_time()), "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    class ViewHolder {
        ImageView logo;
        TextView title;
        TextView time;
        TextView summary;
    }
}

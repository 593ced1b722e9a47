/*
 * Shows a list of BigCastNoteItem entries, each row giving the author name and one text line. The
 * text line is taken from the item's title, its summary or its free content, in that order of
 * preference, and is parsed as HTML. Rows are recycled through a BigCastViewHolder stored as the
 * view tag.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.BigCastNoteItem;

import java.util.ArrayList;

public class BigCastNoteAdapter extends BaseAdapter {

    private Context	ctx;
    /**
     * Held by reference and not copied, so changes the caller makes to this list show up after the
     * list is redrawn.
     */
    private ArrayList<BigCastNoteItem> items;

    public BigCastNoteAdapter(Context context, ArrayList<BigCastNoteItem> items) {
        this.ctx = context;
        this.items = items;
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
        BigCastViewHolder vh;
        // The item is looked up by position without a bounds check, so position must be below
        // getCount().
        BigCastNoteItem item = items.get(position);
        if (convertView == null) {
            vh = new BigCastViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.float_window_item, null);
            vh.name = convertView.findViewById(R.id.name);
            vh.title = convertView.findViewById(R.id.title);
            convertView.setTag(vh);
        } else {
            vh = (BigCastViewHolder) convertView.getTag();
        }
        vh.name.setText(item.getNote_author_name());
        vh.title.setText(item.getNote_title());
        // A title counts as present when it has any characters at all, even blanks (for example "
        // "). The summary must have non-blank text after trim() to be chosen, and free content is
        // used only when both are missing.
        if (item.getNote_title() != null && item.getNote_title().length() > 0) {
            vh.title.setText(Html.fromHtml(item.getNote_title()));
        } else if (item.getNote_summry() != null && item.getNote_summry().trim().length() > 0) {
            String summry = item.getNote_summry();
            vh.title.setText(Html.fromHtml(summry));
        } else {
            String contents = item.getFree_note_content();
            // Html.fromHtml is called on the free content only when it is present.
            vh.title.setText(contents != null ? Html.fromHtml(contents) : "");
        }
        return convertView;
    }

    /**
     * Caches the two TextViews found at inflation, so a recycled row skips findViewById.
     */
    class BigCastViewHolder {
        TextView name;
        TextView title;
    }
}

/*
 * Binds each list item, read as a NoteListItem, into a row that shows its title and its formatted
 * creation time. Rows are recycled through a ViewHolder kept in the view's tag, and the time
 * string is parsed leniently so that a bad value still binds.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.NoteListItem;
import com.jalvotec.dkwg.util.DateUtils;

import java.util.List;

/**
 * VIP专区的列表项
 */
public class VipZoneAdapter extends ArrayAdapter<Object> {
    private List<Object> items;

	private VipZoneAdapter(Context context, int resource, List<Object> list){
    	// Resource 0 is never inflated from by this class; getView inflates item_vip_zone itself.
    	super(context, resource, list);
    }

	public VipZoneAdapter(Context context, List<Object> list) {
    	this(context, 0, list);
		// This is the same list given to the parent, and getView reads rows from it.
		this.items = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null){
			convertView =View.inflate(getContext(), R.layout.item_vip_zone, null);

			viewHolder = new ViewHolder();

			viewHolder.contentView = convertView.findViewById(R.id.content);
			viewHolder.timeView = convertView.findViewById(R.id.time);

			convertView.setTag(viewHolder);
		}else  {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every item must be a NoteListItem, or this cast throws.
		NoteListItem item=(NoteListItem) this.items.get(position);
		viewHolder.contentView.setText(item.title);

		//加载创建时间
		viewHolder.timeView.setText(DateUtils.formatDateTime(parseLongOrZero(item.create_time)));



		return convertView;
	}

	/**
	 * Returns 0 for null, empty or non-numeric text; for example, "123" gives 123 and "abc" gives
	 * 0.
	 */
	private long parseLongOrZero(String text) {
		try {
			return Long.parseLong(text);
		} catch (Exception e) {
			return 0L;
		}
	}


	private class ViewHolder {
		TextView contentView;
		TextView timeView;

	}
}

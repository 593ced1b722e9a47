/*
 * A ListView adapter that hands each item to the first MultiTypeAdapter in the delegates array
 * whose isEnabled accepts it; that delegate supplies both the view type and the view. Array order
 * therefore decides which delegate wins when several accept one item.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalvotec.dkwg.fragment.selfstock.MultiTypeAdapter;

import java.util.List;

public final class DelegateAdapter extends ArrayAdapter<Object> {

	private Context context;
	private List<Object> items;
	private MultiTypeAdapter[] delegates;

	public DelegateAdapter(Context context, List<Object> items, MultiTypeAdapter[] delegates) {
		super(context, 0, items);

		this.context = context;
		this.items = items;
		this.delegates = delegates;
	}

	@Override
	public int getItemViewType(int position) {
		Object item = items.get(position);
		for (int i = 0; i < delegates.length; i++) {
			if (delegates[i].isEnabled(item)) {
				return delegates[i].getViewType(item);
			}
		}

		// Items no delegate accepts share view type 0, and getView returns their recycled view
		// unchanged.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// One slot plus each delegate's getItemCount; for example, delegates reporting 2 and 3
		// give 6.
		int count = 1;
		for (MultiTypeAdapter delegate : delegates) {
			count += delegate.getItemCount();
		}

		return count;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = items.get(position);
		for (int i = 0; i < delegates.length; i++) {
			if (delegates[i].isEnabled(item)) {
				return delegates[i].inflateView(context, convertView, item, position);
			}
		}

		return convertView;
	}
}

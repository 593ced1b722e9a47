/*
 * Sends each row of a mixed list to the first provider in the array whose isForViewType accepts
 * the item, for both the view type and the view. Items that no provider accepts get view type 0
 * and a blank item_sticky_empty row.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalvotec.notes.R;

import java.util.List;

public class StickyAdapter extends ArrayAdapter<Object> {
    private final List<Object> items;
    private final Context context;
    private final LayoutInflater inflater;
    private final MultiTypeSupport[] providers;

    public StickyAdapter(Context context, List<Object> items, MultiTypeSupport[] providers) {
        super(context, 0, items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.providers = providers;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        // Array order decides overlaps: the first provider that matches wins.
        for (MultiTypeSupport provider : this.providers) {
            if (provider.isForViewType(item)) {
                return provider.getViewType(item);
            }
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Starts at 1 to reserve a slot for the fallback type, then adds each provider's count, so
        // with one ShortVideoItemProvider this returns 2.
        int providerViewTypeCount = 1;
        for (MultiTypeSupport provider : providers) {
            providerViewTypeCount += provider.getViewTypeCount();
        }
        return providerViewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = this.items.get(position);
        for (MultiTypeSupport provider : providers) {
            if (provider.isForViewType(item)) {
                return provider.getView(context, convertView, item, position);
            }
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sticky_empty, null);
        }
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}

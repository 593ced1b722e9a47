/*
 * Serves a fixed number of identical placeholder rows, each inflated from empty_layout, to an
 * AdapterView. The count is set at construction and is zero by default. isEmpty is pinned to false
 * so the list never switches to its own empty view.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvotec.notes.R;

public class EmptyAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private int count;
    public EmptyAdapter(Context context) {
        this(context, 0);
    }
    public EmptyAdapter(Context context, int count) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View getView(final int position, View convertView,
                            ViewGroup parent) {
        if(convertView==null){
            // Each row is inflated once and then reused. With a null parent, the root's layout
            // params from the XML are not applied.
            convertView = mInflater.inflate(R.layout.empty_layout,null);
        }
        return convertView;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}

/*
 * Backs a list with a fixed array of strings and shows each one as a ChoiceView whose text is the
 * string at that position. Row ids are simply the positions.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.view.ChoiceView;

/**
 * 选择adapter
 */
public class ChoiceAdapter extends BaseAdapter{
    private String[] items;
    private Context context;
    public ChoiceAdapter(Context context, String[] items){
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceView choiceView = null;
        // A recycled row is cast straight to ChoiceView, so the list must only pass back rows that
        // this adapter created, or the cast throws.
        if(convertView == null){
            choiceView = new ChoiceView(this.context);
        }else{
            choiceView = (ChoiceView) convertView;
        }
        choiceView.setText(items[position]);
        return choiceView;
    }
}

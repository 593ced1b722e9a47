/*
 * Default provider that reports zero view types, matches no item and builds no view. Subclasses
 * override these to take part in a list.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.View;

public class BaseItemProvider<T> extends MultiTypeSupport<T>{

    @Override
    public int getViewTypeCount() {
        return 0;
    }

    @Override
    public boolean isForViewType(Object item) {
        return false;
    }

    @Override
    public View getView(Context context, View convertView, T item, int position) {
        return null;
    }
}

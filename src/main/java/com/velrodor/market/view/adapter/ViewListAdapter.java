/*
 * Pages over a fixed list of views copied at construction, attaching a view to the container when
 * the pager asks for its position and detaching it when that page is destroyed.
 */
package com.velrodor.market.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * View列表Adapter
 *
 */
public final class ViewListAdapter extends PagerAdapter {

    private ArrayList<View> views = new ArrayList<View>();

    public ViewListAdapter(ArrayList<View> views) {
        this.views.addAll(views);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }
}

/*
 * Keeps a vertical list view's children in step with its adapter. When the item count differs from
 * the number of cached holders, all views are rebuilt with one holder per position and dividers
 * between them. Every cached holder is then rebound to the position stored in its view's tag.
 */
package com.velrodor.market.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Set;

class MarketVFullyListDataObserver extends RecyclerView.AdapterDataObserver {
    final MarketVFullyListView view;

    MarketVFullyListDataObserver(MarketVFullyListView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        int count = view.childViews.size();
        int itemCount = view.adapter.getItemCount();
        // An unchanged count reuses the existing holders, so only rebinding happens.
        if (count != itemCount) {
            view.removeAllViews();
            view.childViews.clear();

            for (int position = 0; position < itemCount; position++) {
                RecyclerView.ViewHolder holder = view.adapter.createViewHolder(view, 0);
                holder.itemView.setOnClickListener(view);
                holder.itemView.setTag(position);
                view.addView(holder.itemView);
                view.childViews.put(holder.itemView, holder);
                if (position < itemCount - 1) {
                    view.addDivider();
                }
            }
        }

        Set<View> childs = view.childViews.keySet();
        for (View v : childs) {
            int position = (Integer) v.getTag();
            view.adapter.bindViewHolder(view.childViews.get(v), position);
        }
    }
}

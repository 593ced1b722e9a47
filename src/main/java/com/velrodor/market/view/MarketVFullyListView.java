/*
 * Vertical LinearLayout that shows every item of a BaseMarketAdapter at once, with no recycling.
 * setAdapter moves the data observer to the new adapter and calls notifyDataSetChanged, so the
 * observer builds and binds one child per item. Each item view carries its position as a tag and
 * uses this view as its click listener. onClick reads that tag and passes the adapter's items and
 * the position to the adapter's item click listener.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.velrodor.market.adapter.BaseMarketAdapter;

import java.util.LinkedHashMap;

public class MarketVFullyListView extends LinearLayout implements View.OnClickListener{
    BaseMarketAdapter adapter;

    private RecyclerView.AdapterDataObserver dataObserver = new MarketVFullyListDataObserver(MarketVFullyListView.this);

    public MarketVFullyListView(Context context) {
        this(context, null);
    }


    public MarketVFullyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    final void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundResource(R.color.up_common_divider_color);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.up_common_divider_height));
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.up_common_item_padding_left);
        addView(divider, params);
    }

    /**
     * Maps each item view to its holder in insertion order; the observer rebuilds and reads it.
     */
    final LinkedHashMap<View, RecyclerView.ViewHolder> childViews = new LinkedHashMap<>();


    public void setAdapter(BaseMarketAdapter adapter) {
        // Unregistering keeps the old adapter from rebuilding this view after it is replaced.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerAdapterDataObserver(dataObserver);
            // Runs the observer's onChanged right away, so children are built during setAdapter.
            this.adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        if(adapter == null || adapter.itemClickListener == null) return;
        int position = (int) v.getTag();
        adapter.itemClickListener.onItemClick(adapter.getItems(), position);
    }
}

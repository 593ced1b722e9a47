package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Vertical LinearLayout that shows every row of an adapter as a child view, for lists inside a
 * scroll view. The rows are rebuilt when the adapter data changes; it is shown only while there
 * are rows.
 */
public class AdapterLinearLayout extends LinearLayout {

    private ListAdapter adapter;
    private final AdapterDataObserver observer = new AdapterDataObserver(this);

    public AdapterLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregister from the old adapter first, so later changes in it no longer rebuild these
        // rows.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refreshChildViews();
    }

    public void refreshChildViews() {
        removeAllViews();
        // A null or empty adapter hides the layout with GONE, so it takes no space.
        setVisibility(adapter != null && adapter.getCount() > 0 ? VISIBLE : GONE);
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so each refresh builds fresh rows. The old ones were
            // removed above.
            addView(adapter.getView(i, null, this));
        }
    }
}

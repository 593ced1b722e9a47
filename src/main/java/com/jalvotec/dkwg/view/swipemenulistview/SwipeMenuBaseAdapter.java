/*
 * Forwards every data, count and view-type query to the wrapped adapter and changes only getView,
 * which wraps each row in a SwipeMenuLayout with a menu built by the subclass. Subclasses supply
 * createMenu to fill each new SwipeMenu, and onMenuItemSelected, which SwipeMenuView calls when an
 * action is tapped. The menu view's position is set on every getView, so a tap reports the row the
 * view currently shows.
 */
package com.jalvotec.dkwg.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's own adapter: each row view is put into a SwipeMenuLayout together with a
 * swipe menu the subclass fills.
 */
abstract class SwipeMenuBaseAdapter implements WrapperListAdapter {

    private final Context context;
    private final ListAdapter adapter;

    SwipeMenuBaseAdapter(Context context, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public abstract void createMenu(SwipeMenu menu);

    public abstract void onMenuItemSelected(SwipeMenuView view, SwipeMenu menu, int index);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // For a recycled row, any open menu is closed first so it does not show up open on a
        // different item.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            layout.closeMenu();
            // The old content view is offered to the wrapped adapter for reuse; if the adapter
            // returns that same view, the existing layout and menu are kept.
            View content = adapter.getView(position, layout.getContentView(), parent);
            // If the adapter returns a different view, a new layout and menu are built, because a
            // layout's content view is fixed when it is constructed.
            if (content != layout.getContentView()) {
                SwipeMenu menu = new SwipeMenu(context);
                createMenu(menu);
                layout = new SwipeMenuLayout(context, content, new SwipeMenuView(menu, this));
            }
        } else {
            View content = adapter.getView(position, null, parent);
            SwipeMenu menu = new SwipeMenu(context);
            createMenu(menu);
            layout = new SwipeMenuLayout(context, content, new SwipeMenuView(menu, this));
        }
        // This runs for both new and reused layouts, so SwipeMenuView reports this position when
        // an action is tapped.
        layout.getMenuView().setPosition(position);
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are registered on the wrapped adapter itself, so its data-change notifications
        // reach the list directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // View types come from the wrapped adapter, so the list recycles a row only into rows of
        // the same type.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}

/*
 * Adapts the base menu adapter to a SwipeMenuListView: menu contents come from the view's
 * menuCreator, and menu item taps go to the view's onMenuItemClickListener.
 */
package com.jalvotec.dkwg.view.swipemenulistview;

import android.content.Context;
import android.widget.ListAdapter;

class SwipeMenuListAdapter extends SwipeMenuBaseAdapter {
 final SwipeMenuListView listView;
 
	SwipeMenuListAdapter(SwipeMenuListView listview, Context context, ListAdapter adapter)
	{
		super(context, adapter);
		listView = listview;
	}

	@Override
	public void createMenu(SwipeMenu menu)
	{
		// With no creator set, the menu is left as the base adapter passed it.
		if (listView.menuCreator != null)
		{
			listView.menuCreator.create(menu);
		}
	}

	@Override
	public void onMenuItemSelected(SwipeMenuView view, SwipeMenu menu, int index)
	{
		boolean flag = false;
        if (listView.onMenuItemClickListener != null)
        {
            flag = listView.onMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
        }
        // The touched row's menu closes unless a listener exists and returned true, so a listener
        // returns true to keep the menu open.
        if (listView.touchView != null && !flag)
        {
            listView.touchView.closeMenu();
        }
	}
}

package com.jalvotec.dkwg.view.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions revealed when a row of a SwipeMenuListView is swiped to the left.
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    /**
     * Returns the live list, not a copy. SwipeMenuView reads it once when it is built, so items
     * added later get no button.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}

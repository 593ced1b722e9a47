package com.jalvotec.dkwg.view.menu;

import android.view.MenuItem;

/**
 * One entry of an option menu: the menu item's id and title.
 */
public class MenuItemInfo {

    private final int id;
    private final CharSequence title;

    public MenuItemInfo(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public MenuItemInfo(MenuItem item) {
        // Id and title are read once; a title set on the item later is not seen here.
        this(item.getItemId(), item.getTitle());
    }

    public int getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }
}

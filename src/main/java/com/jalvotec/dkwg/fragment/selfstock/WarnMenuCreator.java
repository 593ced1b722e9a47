/*
 * Builds each row's swipe menu with a single delete item. The item has a fixed RGB background, a
 * 90 dp width converted to pixels with the fragment's activity, and a text title. Being the only
 * item, it gets index 0, which is the index WarnMenuItemClickListener treats as delete.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.view.swipemenulistview.MenuCreator;
import com.jalvotec.dkwg.view.swipemenulistview.SwipeMenu;
import com.jalvotec.dkwg.view.swipemenulistview.SwipeMenuItem;

class WarnMenuCreator implements MenuCreator {
    final StockWarnFragment fragment;

    WarnMenuCreator(StockWarnFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * fragment.activity must already be set by onAttach, since it is used as the context for the
     * item and the dp conversion.
     */
    @Override
    public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.activity);
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // set item width
        deleteItem.setWidth(ScreenUtil.dp2px(fragment.activity,90.0F));
        //set a title
        deleteItem.setTitle("删除");
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}

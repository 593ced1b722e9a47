/*
 * Turns each SwipeMenuItem into a TextView button, from left to right in list order, and sends a
 * tap to the adapter's onMenuItemSelected with this view, its menu and the item's index. The
 * adapter sets the row position each time the view is bound, so getPosition follows recycling.
 */
package com.jalvotec.dkwg.view.swipemenulistview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The row of action buttons of one list row's swipe menu; a tap reports the row's position and
 * the action's index to the adapter.
 */
class SwipeMenuView extends LinearLayout {

    private final SwipeMenu menu;
    private final SwipeMenuBaseAdapter adapter;
    private int position;

    SwipeMenuView(SwipeMenu menu, SwipeMenuBaseAdapter adapter) {
        // The view is built with the menu's context, so the SwipeMenu must hold a usable Context.
        super(menu.getContext());
        this.menu = menu;
        this.adapter = adapter;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        // The loop index becomes the action index reported on a tap, so the order of items in the
        // menu decides the indexes.
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    private void addItem(SwipeMenuItem item, final int index) {
        TextView button = new TextView(getContext());
        button.setText(item.getTitle());
        button.setTextColor(item.getTitleColor());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
        button.setGravity(Gravity.CENTER);
        button.setBackground(item.getBackground());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onMenuItemSelected(SwipeMenuView.this, menu, index);
            }
        });
        // Each button gets the item's fixed px width and the row's full height; together the
        // widths make the measured menu width that SwipeMenuLayout swipes over.
        addView(button, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }
}

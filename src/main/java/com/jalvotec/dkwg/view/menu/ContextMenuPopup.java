package com.jalvotec.dkwg.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A small dark popup above a view (a comment, say) offering the items of a menu resource, such
 * as "copy". The content is the given layout with an OptionMenuView of the items in it; a tap on
 * an item is reported to the listeners, which dismiss the popup when they are done.
 */
public class ContextMenuPopup {

    public interface OnMenuItemClick {
        void onMenuItemClick(MenuItem item);
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private final OptionMenuView menuView;
    /**
     * Same order as the options in menuView, visible items only, so one position indexes both.
     */
    private final List<MenuItem> menuItems = new ArrayList<MenuItem>();
    private OnMenuItemClick onMenuItemClick;
    private OptionMenuView.OnOptionMenuClickListener optionMenuClickListener;
    private int offset;

    public ContextMenuPopup(Context context, int layoutId) {
        this.context = context;
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        menuView = new OptionMenuView(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#e6333333"));
        background.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        menuView.setBackground(background);
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).addView(menuView);
        } else {
            // Without a ViewGroup to hold it, the menu view becomes the whole content.
            content = menuView;
        }
        menuView.setOnOptionMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, MenuItemInfo menu) {
                if (onMenuItemClick != null) {
                    onMenuItemClick.onMenuItemClick(menuItems.get(position));
                }
                // The popup stays open; a listener must dismiss it. Its return value is passed on.
                return optionMenuClickListener != null && optionMenuClickListener.onOptionMenuClick(position, menu);
            }
        });
        // Focusable, with a background and outside touches on, so a touch outside closes it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /** Reads the visible items of the menu resource into menu and shows them. */
    public void inflate(int menuRes, Menu menu) {
        // Items already in menu are kept and listed too.
        new MenuInflater(context).inflate(menuRes, menu);
        menuItems.clear();
        List<MenuItemInfo> infos = new ArrayList<MenuItemInfo>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                menuItems.add(item);
                infos.add(new MenuItemInfo(item));
            }
        }
        menuView.setMenuItems(infos);
    }

    /** LinearLayout orientation of the items (0 in a row, 1 in a column). */
    public void setOrientation(int orientation) {
        // Any value other than VERTICAL gives a row.
        menuView.setOrientation(orientation == LinearLayout.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    /** Extra distance, in px, between the popup and the top of the anchor. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnMenuItemClick(OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    public void setOnOptionMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        this.optionMenuClickListener = listener;
    }

    /** Shows the popup centred above the anchor. */
    public void show(View anchor) {
        View content = popupWindow.getContentView();
        // Measured by hand because the content has no size before it is first shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        // showAsDropDown starts below the anchor: anchor 200x40, content 120x30, offset 10 gives x
        // 40, y -80, ending 10 px above the anchor.
        int y = -(anchor.getHeight() + content.getMeasuredHeight() + offset);
        popupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        // Does nothing when the popup is not showing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

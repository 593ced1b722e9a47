/*
 * Holds the settings of one swipe menu action until SwipeMenuView turns it into a button.
 */
package com.jalvotec.dkwg.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One action of a swipe menu: title (with colour and size in sp), background and width in px.
 */
public class SwipeMenuItem {

    private final Context context;
    private String title;
    /**
     * By default the title is white text at 16 sp.
     */
    private int titleColor = 0xFFFFFFFF;
    private int titleSize = 16;
    /**
     * A null background leaves the button without one.
     */
    private Drawable background;
    /**
     * Stays 0 unless set; SwipeMenuView uses this value as the button's fixed width in px, so an
     * item left unset gets a button of zero width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

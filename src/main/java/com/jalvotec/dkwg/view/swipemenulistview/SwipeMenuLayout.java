package com.jalvotec.dkwg.view.swipemenulistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row with its swipe menu lying to its right, out of view; swiping moves both to the left
 * until the menu shows.
 */
class SwipeMenuLayout extends FrameLayout {

    private final View contentView;
    private final SwipeMenuView menuView;
    private final Scroller scroller;
    /**
     * How far the row is moved to the left, in px: 0 when closed, menuWidth() when fully open.
     */
    private int offset;

    SwipeMenuLayout(Context context, View contentView, SwipeMenuView menuView) {
        super(context);
        this.contentView = contentView;
        this.menuView = menuView;
        this.scroller = new Scroller(context);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    View getContentView() {
        return contentView;
    }

    SwipeMenuView getMenuView() {
        return menuView;
    }

    private int menuWidth() {
        return menuView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = getMeasuredHeight();
        // The content is shifted left by offset. For example, a width of 1080 and an offset of 200
        // lay it out from -200 to 880.
        contentView.layout(-offset, 0, getMeasuredWidth() - offset, contentView.getMeasuredHeight());
        // The menu sits just to the right of the content. With a menu 300 wide it spans 880 to
        // 1180, so 200 px of it show.
        menuView.layout(getMeasuredWidth() - offset, 0, getMeasuredWidth() - offset + menuWidth(), height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An unspecified width lets the menu take the sum of its buttons' widths, and its height
        // is forced to the row's height.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    /** Moves the row by dx px to the left (negative: right), within the menu's width. */
    void swipeBy(int dx) {
        setOffset(Math.max(0, Math.min(menuWidth(), offset + dx)));
    }

    /** After the finger is lifted: opens the menu when more than half of it shows, else closes. */
    void settle() {
        // With a menu 300 wide, an offset of 151 opens the menu and an offset of 150 closes it.
        if (offset > menuWidth() / 2) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    void openMenu() {
        // Runs a 200 ms animation, and computeScroll applies each step through setOffset.
        scroller.startScroll(offset, 0, menuWidth() - offset, 0, 200);
        postInvalidate();
    }

    void closeMenu() {
        scroller.startScroll(offset, 0, -offset, 0, 200);
        postInvalidate();
    }

    boolean isOpen() {
        return offset > 0;
    }

    private void setOffset(int offset) {
        this.offset = offset;
        // offset is only read in onLayout, so the views move only after a new layout pass.
        requestLayout();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            postInvalidate();
        }
    }
}

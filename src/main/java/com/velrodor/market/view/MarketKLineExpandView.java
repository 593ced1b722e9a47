/*
 * Builds a horizontal row of six square buttons for a K-line chart and tracks whether the row is
 * expanded. The first button toggles expansion. Expansion shows or hides the four middle buttons,
 * while the last, orientation button stays visible in both states. A click on any other button is
 * passed, as its view id, to the registered ItemClickListener. Only the two move buttons are
 * long-clickable; their LongPressButton posts a runnable 200 ms after a long press and removes it
 * when the touch ends.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.velrodor.market.helper.MarketFormatter;

/**
 * 扩展收起视图
 */
public class MarketKLineExpandView extends LinearLayout implements View.OnClickListener {
    /**
     * Button ids in display order. Index i pairs with viewDrawables[i], and index 0 is treated as
     * the expand toggle by its position, not by its id.
     */
    private static int[] viewIds = new int[]{
            R.id.up_market_kline_indicator,
            R.id.up_market_kline_scale_large,
            R.id.up_market_kline_scale_small,
            R.id.up_market_kline_move_left,
            R.id.up_market_kline_move_right,
            R.id.up_market_kline_orientation
    };
    /**
     * Initial backgrounds, aligned by index with viewIds; init overwrites entries 0 and 5 with the
     * state-dependent toggle and orientation icons.
     */
    private static int[] viewDrawables = new int[]{
            R.drawable.up_market_kline_expand,
            R.drawable.up_market_kline_scale_large,
            R.drawable.up_market_kline_scale_small,
            R.drawable.up_market_kline_left_move,
            R.drawable.up_market_kline_right_move,
            R.drawable.up_market_kline_landscape
    };
    /**
     * Holds the created buttons in viewIds order, so indexOf and setIsExpand can address them by
     * position.
     */
    private View[] childViews = new View[viewIds.length];
    private boolean expanded;
    /**
     * Set once at construction; chooses the orientation icon in both init and setIsExpand.
     */
    private boolean inLandscape;

    private ItemClickListener itemClickListener;

    public MarketKLineExpandView(Context context) {
        this(context, null);
    }

    public MarketKLineExpandView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketKLineExpandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // In the landscape stock screen the button shows the portrait icon, offering to switch
        // back.
        inLandscape = MarketFormatter.isStockLandActivity(context);
        // Every button is a size by size square, and every button after the first gets margin on
        // its left.
        int size = getResources().getDimensionPixelOffset(R.dimen.up_market_kline_expand_view_height);
        int margin = getResources().getDimensionPixelOffset(R.dimen.up_market_kline_expand_view_margin);
        for (int i = 0; i < viewIds.length; i++) {
            LongPressButton childView = new LongPressButton(context);
            childView.setId(viewIds[i]);
            childView.setBackgroundResource(viewDrawables[i]);
            childView.setOnClickListener(this);

            LayoutParams params = new LayoutParams(size, size);
            // expanded is still false here, so the toggle starts with the expand icon and the four
            // middle buttons start GONE.
            if (i == 0) {
                childView.setBackgroundResource(expanded ? R.drawable.up_market_kline_collapsed : R.drawable.up_market_kline_expand);
            } else {
                params.leftMargin = margin;
                if (viewIds[i] == R.id.up_market_kline_orientation) {
                    childView.setBackgroundResource(inLandscape ? R.drawable.up_market_kline_portrait : R.drawable.up_market_kline_landscape);
                } else {
                    childView.setVisibility(GONE);
                }
            }
            // The LongPressButton constructor calls setOnLongClickListener, which makes the view
            // long-clickable. This explicit false is what limits long presses to the two move
            // buttons.
            if (viewIds[i] == R.id.up_market_kline_move_left || viewIds[i] == R.id.up_market_kline_move_right) {
                childView.setLongClickable(true);
            } else {
                childView.setLongClickable(false);
            }
            addView(childView, params);
            childViews[i] = childView;
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Returns early when the state is unchanged. Otherwise it swaps the toggle icon (the expanded
     * state shows the collapsed icon), re-applies the orientation icon and sets the four middle
     * buttons VISIBLE or GONE.
     */
    public void setIsExpand(boolean expand) {
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        for (int i = 0; i < childViews.length; i++) {
            View childView = childViews[i];

            if (i == 0) {
                childView.setBackgroundResource(expand ? R.drawable.up_market_kline_collapsed : R.drawable.up_market_kline_expand);
            } else {
                if (childView.getId() == R.id.up_market_kline_orientation) {
                    childView.setBackgroundResource(inLandscape ? R.drawable.up_market_kline_portrait : R.drawable.up_market_kline_landscape);
                } else {
                    childView.setVisibility(expand ? VISIBLE : GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The toggle is recognised by its position in childViews. indexOf returns -1 for a view
        // not in the row, and such a view takes the listener branch.
        if (indexOf(v) == 0) {
            setIsExpand(!expanded);
        } else {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v.getId());
            }
        }
    }

    private int indexOf(View view) {
        for (int i = 0; i < childViews.length; i++) {
            if (view == childViews[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Once the framework reports a long press, this button posts longPressRunnable after
     * LONG_PRESS_DELAY milliseconds. delay and longPressing are package-visible, and the runnable
     * is built with this button.
     */
    static class LongPressButton extends View implements OnLongClickListener {
        private static final int LONG_PRESS_DELAY = 200;
        int delay;
        boolean longPressing;
        private Runnable longPressRunnable = new MarketKLineAutoClickRunnable(this);

        public LongPressButton(Context context) {
            super(context);
            setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            longPressing = true;
            delay = LONG_PRESS_DELAY;
            postDelayed(longPressRunnable, delay);
            // Returning true marks the long press as handled, so the framework does not also
            // deliver a click on release.
            return true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            // Lifting or cancelling the touch clears the flag and removes any pending post. super
            // still runs afterwards, so ordinary clicks keep working.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                longPressing = false;
                removeCallbacks(longPressRunnable);
            }
            return super.onTouchEvent(event);
        }
    }

    public interface ItemClickListener {
        void onItemClick(long id);
    }
}

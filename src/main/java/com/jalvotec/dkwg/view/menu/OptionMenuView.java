/*
 * Builds one centred TextView per menu item and sends every tap to a single listener. setMenuItems
 * clears the old children before it adds new ones, so each call replaces the whole menu. The
 * listener is read at tap time, so it can be set before or after the items.
 */
package com.jalvotec.dkwg.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row (or column) of text options; tapping one tells the listener its position and item.
 */
public class OptionMenuView extends LinearLayout {

    /**
     * The boolean result is not read by this view, and a tap does the same thing whatever is
     * returned.
     */
    public interface OnOptionMenuClickListener {
        /** true when the click was consumed. */
        boolean onOptionMenuClick(int position, MenuItemInfo menu);
    }

    private OnOptionMenuClickListener listener;

    public OptionMenuView(Context context) {
        this(context, null);
    }

    public OptionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setOnOptionMenuClickListener(OnOptionMenuClickListener listener) {
        this.listener = listener;
    }

    public void setMenuItems(List<MenuItemInfo> items) {
        removeAllViews();
        // The dp sizes are converted once for all items; at density 2.0 this gives 28 px of
        // horizontal padding and 16 px of vertical padding.
        int padH = dp(14);
        int padV = dp(8);
        for (int i = 0; i < items.size(); i++) {
            // The index and item are copied into finals so that each click handler keeps its own
            // values, e.g. the third item always reports position 2.
            final int position = i;
            final MenuItemInfo item = items.get(i);
            TextView text = new TextView(getContext());
            text.setText(item.getTitle());
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setPadding(padH, padV, padH, padV);
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionMenuClick(position, item);
                    }
                }
            });
            addView(text);
        }
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 14 dp at
        // density 1.33 is 18.62, plus 0.5 is 19.12, which gives 19 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Lays out up to three identical item views side by side and fills their text views, colors and
 * backgrounds by index. addItemsStyled inflates the items and gives them either boxed or selector
 * backgrounds. The setters then address an item by its child position and a text view by a number
 * from 0 to 3. A setter does nothing when the index or the text view number matches nothing.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;

public class MarketHThreeChildView extends LinearLayout {

    public MarketHThreeChildView(Context context) {
        this(context, null);
    }

    public MarketHThreeChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void addItems(int count, boolean showBg) {
        addItemsStyled(count, showBg, false, false);
    }

    public void addItemsStyled(int count, boolean showBg, boolean smallSize3, boolean smallSize4) {
        // Example: a count of 5 builds three items with a weight sum of 3. Each call appends, so
        // the cap of three applies per call only.
        count = Math.min(count, 3);
        setWeightSum(count);
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.up_market_h_three_child_margin);
        // This is a pixel size, so it is applied below with COMPLEX_UNIT_PX.
        int smallSize = getContext().getResources().getDimensionPixelSize(R.dimen.up_market_h_three_child_small_text_size);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            // Inflating with this view as parent but without attaching yields LinearLayout params,
            // which the cast below relies on.
            View child = inflater.inflate(R.layout.up_market_h_three_child_item, this, false);
            if (showBg) {
                child.setBackgroundResource(R.drawable.up_market_index_equal_bg_shape);
                LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                // Every item gets a left margin and the last one also gets a right margin, so
                // three items read margin, item, margin, item, margin, item, margin.
                layoutParams.leftMargin = margin;
                if (i == count - 1) {
                    layoutParams.rightMargin = margin;
                }
            } else {
                // No margins in this case, so the items touch.
                child.setBackgroundResource(R.drawable.up_common_content_item_selector);
            }
            if (smallSize3) {
                ((TextView) child.findViewById(R.id.up_market_tv3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
            }
            if (smallSize4) {
                ((TextView) child.findViewById(R.id.up_market_tv4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
            }
            addView(child);
        }
    }

    /**
     * Picks the rise, fall or equal background from the sign of compareDouble against zero; this
     * replaces whatever background addItemsStyled set.
     */
    public void setChildBgColor(int index, double price) {
        View child = getChildAt(index);
        if (child != null) {
            int result = CommonUtils.compareDouble(price, 0.0);
            if (result > 0) {
                child.setBackgroundResource(R.drawable.up_market_index_rise_bg_shape);
            } else if (result < 0) {
                child.setBackgroundResource(R.drawable.up_market_index_fall_bg_shape);
            } else {
                child.setBackgroundResource(R.drawable.up_market_index_equal_bg_shape);
            }
        }
    }

    public void setChildClickListener(int index, Object data, OnClickListener listener) {
        View child = getChildAt(index);
        if (child != null) {
            // The data is stored as the item's tag, so the listener can read it from the clicked
            // view.
            child.setTag(data);
            child.setOnClickListener(listener);
        }
    }

    public void setText(int index, int child, String text) {
        TextView tv = findTextView(index, child);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void setTextColor(int index, int child, double trend) {
        TextView tv = findTextView(index, child);
        if (tv != null) {
            // The color comes from ColorUtils.getTrendColor, based on trend.
            tv.setTextColor(ColorUtils.getTrendColor(getContext(), trend));
        }
    }

    private TextView findTextView(int index, int child) {
        TextView tv = null;
        View childView = getChildAt(index);
        if (childView != null) {
            // Numbers 0 to 3 select up_market_tv1 to up_market_tv4; any other number gives null.
            if (child == 0) {
                tv = childView.findViewById(R.id.up_market_tv1);
            } else if (child == 1) {
                tv = childView.findViewById(R.id.up_market_tv2);
            } else if (child == 2) {
                tv = childView.findViewById(R.id.up_market_tv3);
            } else if (child == 3) {
                tv = childView.findViewById(R.id.up_market_tv4);
            }
        }
        return tv;
    }
}

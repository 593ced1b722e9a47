/*
 * TextView for market figures that always uses the medium typeface from FontUtils; the shorter
 * constructors chain to the three-argument one, so every creation path sets it.
 */
package com.velrodor.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.velrodor.common.theme2.FontUtils;

/**
 * 使用行情专用字体的TextView。
 *
 */
public class UPMarketTextView extends AppCompatTextView {

    public UPMarketTextView(Context context) {
        this(context, null);
    }

    public UPMarketTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPMarketTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        // Runs after the superclass constructor, so it overrides any typeface set from XML
        // attributes.
        setTypeface(FontUtils.getMediumTypeface(context));
    }
}

/*
 * Sizes an image view so its height follows the drawable's aspect ratio at the width the parent
 * offers; with no drawable it measures like a plain image view.
 */
package com.velrodor.base.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 图片等比例适配
 *
 */
public class UPAdaptImageView extends AppCompatImageView {

    public UPAdaptImageView(Context context) {
        super(context);
    }

    public UPAdaptImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UPAdaptImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is the width times intrinsic height over intrinsic width, rounded up: a 300
            // wide spec with a 200x100 drawable gives ceil(150) = 150. The height spec is not
            // consulted.
            int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

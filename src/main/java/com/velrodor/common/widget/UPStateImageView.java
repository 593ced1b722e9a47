/*
 * Image view that dims while pressed. On each drawable state change it scans for state_pressed and
 * sets the alpha to defaultAlpha times pressAlphaRatio, or to defaultAlpha alone. The ratio comes
 * from a styled attribute and defaults to 0.5.
 */
package com.velrodor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.velrodor.sdk.R;

/**
 * 可以感受点击状态的ImageView
 */
public class UPStateImageView extends AppCompatImageView {

    /**
     * 默认按下态的透明度系数
     */
    private static final float DEFAULT_PRESS_ALPHA_RATIO = 0.5f;

    /**
     * Alpha when not pressed, and the base that the press ratio scales; 1 by default.
     */
    private float defaultAlpha = 1f;
    private float pressAlphaRatio = DEFAULT_PRESS_ALPHA_RATIO;

    public UPStateImageView(Context context) {
        this(context, null);
    }

    public UPStateImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPStateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.UPCommonStateImageView, defStyleAttr, 0);
        if (typedArray != null) {
            pressAlphaRatio = typedArray.getFloat(R.styleable.UPCommonStateImageView_upCommonStateImageView_pressAlphaRatio, DEFAULT_PRESS_ALPHA_RATIO);
            typedArray.recycle();
        }
    }

    /**
     * 设置默认透明度
     *
     * @param alpha 透明度(0.0 ~ 1.0)
     */
    public void setDefaultAlpha(float alpha) {
        // Applies the unpressed alpha at once, even if the view is pressed; the next state change
        // brings back the pressed value.
        defaultAlpha = alpha;
        updateAlpha(false);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        final int[] states = getDrawableState();
        boolean isPress = false;
        if (null != states) {
            for (int state : states) {
                if (state == android.R.attr.state_pressed) {
                    isPress = true;
                    break;
                }
            }
        }

        updateAlpha(isPress);
    }

    private void updateAlpha(boolean isPress) {
        // For example, defaultAlpha 0.8 and ratio 0.5 give 0.4 while pressed and 0.8 otherwise.
        setAlpha(isPress ? defaultAlpha * pressAlphaRatio : defaultAlpha);
    }
}

/*
 * Shows a loading spinner as one drawable at its intrinsic size, turned by rotating the whole
 * view. The angle is set either directly from a pull-refresh progress value or by an endless
 * rotation animator. Starting the animator cancels any earlier one and begins from the current
 * angle, so a spin picks up where the progress left it.
 */
package com.velrodor.base.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.velrodor.sdk.R;

/**
 * 加载中的视图
 *
 */
public class UPLoadingView extends View {

    public static final int STYLE_DARK = 0;
    public static final int STYLE_LIGHT = 1;

    private Drawable drawable;
    private float progress;
    private ObjectAnimator rotationAnimator;

    public UPLoadingView(Context context) {
        super(context);
        init();
    }

    public UPLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UPLoadingView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every instance starts with the dark drawable, so a drawable is set before the first
        // measure, layout or draw.
        setStyle(STYLE_DARK);
        // Below API 19 the view is drawn on a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setStyle(int style) {
        // Any value other than STYLE_DARK selects the light drawable.
        if (style == STYLE_DARK) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.up_base_ui_pull_refresh_loading_dark);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.up_base_ui_pull_refresh_loading_light);
        }
        requestLayout();
        invalidate();
    }

    /**
     * 根据刷新的进度设置Loading的状态
     *
     * @param progress 刷新的进度，只取小数部分
     */
    public void setProgress(float progress) {
        // Keeps only the fractional part, so 2.75 maps to 0.75 and a 270 degree turn; a negative
        // value stays negative, -0.25 giving -90 degrees.
        this.progress = progress - (int) progress;
        setRotation(this.progress * 360);
    }

    /**
     * 让Loading开始转圈动画
     */
    public void startAnimation() {
        stopAnimation();
        float start = getRotation();
        // One full turn every 800 ms, restarting from the same start angle each cycle, until
        // stopAnimation cancels it.
        rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", start, start + 360);
        rotationAnimator.setDuration(800);
        rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnimator.start();
    }

    /**
     * 让Loading停止转圈动画
     */
    public void stopAnimation() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minimumWidth = 0;
        int minimumHeight = 0;
        if (drawable != null) {
            minimumWidth = drawable.getIntrinsicWidth();
            minimumHeight = drawable.getIntrinsicHeight();
        }
        // The parent's measure specs are ignored: the view is exactly the drawable's intrinsic
        // size, or 0x0 without one.
        setMeasuredDimension(minimumWidth, minimumHeight);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        // Bounds are local to the view, so the drawable fills it from its own origin wherever it
        // sits in the parent.
        drawable.setBounds(0, 0, r - l, b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawable.draw(canvas);
    }
}

/*
 * Paints a grey bar with a white highlight band, one third of the view wide, that sweeps from left
 * to right while the view is attached. An endless 1.5 s ValueAnimator from 0 to 1000 starts on
 * attach and is cancelled on detach, with GradientAnimatorListener given this view. onDraw turns
 * scrollOffset into the position of the band.
 */
package com.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder bar with a light band sweeping across it; GradientAnimatorListener moves the band
 * by setting scrollOffset.
 */
public class StockLinearGradient extends View {

    int scrollOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public StockLinearGradient(Context context) {
        this(context, null);
    }

    public StockLinearGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofInt(0, 1000);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new GradientAnimatorListener(this));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float band = width / 3f;
        // scrollOffset 0 puts the band just off the left edge (start is -band) and 1000 just off
        // the right edge (start is width); for width 300, offset 500 gives band 100 and start 100,
        // which centres the band.
        float start = -band + (width + band) * scrollOffset / 1000f;
        int base = Color.parseColor("#EEEEEE");
        paint.setShader(new LinearGradient(start, 0, start + band, 0,
                new int[]{base, Color.WHITE, base}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, getHeight(), paint);
    }
}

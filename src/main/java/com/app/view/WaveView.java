/*
 * Fills the area under a horizontally moving wave in light gray. An infinite linear ValueAnimator
 * from 0 to waveWidth over 5 s is handed to WaveAnimationListener along with this view. onDraw
 * shifts every wave period by offset. onSizeChanged works out the baseline and how many 800-pixel
 * periods to draw, and onDetachedFromWindow cancels the animator.
 */
package com.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 波动效果
 *
 */

public class WaveView extends View {
    private static final String TAG = "WaveView";


    private ValueAnimator animator;

    private Paint paint;
    private Path path;
    private int waveWidth;
    private int centerY;
    private int waveCount;
    private int viewWidth;
    private int viewHeight;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Width of one full wave period in pixels; the animator sweeps exactly one period, so each
     * repeat lines up with the last.
     */
    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.LTGRAY);
        path = new Path();
        waveWidth = 800;
        animator = ValueAnimator.ofInt(0, waveWidth);
        animator.setDuration(5000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new WaveAnimationListener(WaveView.this));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null)
            animator.cancel();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        centerY = h / 2;
        // Width is divided as integers before 1.5 is added. At 1080 px, 1080 / 800 = 1, and
        // round(2.5) = 3 periods, ending at x = 1600 + offset, past the right edge.
        waveCount = (int) Math.round(viewWidth / waveWidth + 1.5);
    }

    /**
     * Horizontal shift added to every control and end point in onDraw.
     */
    int offset;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // Starting one period left of the view keeps the left edge covered for any offset from 0
        // to waveWidth.
        path.moveTo(-waveWidth, centerY);
        for (int i = 0; i < waveCount; i++) {
            // Each pass draws one period as two quadratic curves: the first half bends down toward
            // centerY + 60, the second up toward centerY - 60, and both end back on centerY.
            path.quadTo((-waveWidth * 3 / 4) + (waveWidth * i) + offset, centerY + 60,
                    (-waveWidth / 2) + (waveWidth * i) + offset, centerY);
            path.quadTo((-waveWidth / 4) + (waveWidth * i) + offset, centerY - 60,
                    (waveWidth * i) + offset, centerY);
        }
        // Drops to the bottom corners and closes, so the paint fills everything below the wave.
        path.lineTo(viewWidth, viewHeight);
        path.lineTo(0, viewHeight);
        path.close();
        canvas.drawPath(path, paint);
    }
}

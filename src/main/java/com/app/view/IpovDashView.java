/*
 * Draws one vertical dashed red line at a value's share of a maximum, scaled to the view width.
 * setLocation stores both numbers and requests a redraw, and onDraw rebuilds the path from them on
 * every pass.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.dkwg.util.DensityUtil;

public class IpovDashView extends View {
    private Paint dashPaint;
    private float maxValue;
    private float value;
    private Path path = new Path();

    public IpovDashView(Context context) {
        super(context);
        init(context);
    }

    public IpovDashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IpovDashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(DensityUtil.dp2px(context, 1.0F));
        // Dashes and gaps of 12px each, starting 1px into the pattern.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{12, 12, 12, 12}, 1));
        dashPaint.setColor(Color.parseColor("#e93030"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // x = value / maxValue × width, so value 50 of max 200 on a 400px view lands at 100px.
        // maxValue is the divisor and must be non-zero.
        path.moveTo(value / maxValue * getMeasuredWidth(), 0);
        path.lineTo(value / maxValue * getMeasuredWidth(), getMeasuredHeight());
        canvas.drawPath(path, dashPaint);
    }

    /**
     * No clamping: a value above max or below 0 puts the line outside the view.
     */
    public void setLocation(float max, float val) {
        maxValue = max;
        value = val;

        invalidate();
    }
}

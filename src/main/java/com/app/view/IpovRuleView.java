/*
 * Draws a horizontal ruler with one tick per label, spaced evenly across the full width, with each
 * label printed under its tick. setSource swaps in the labels and redraws. onMeasure sizes the
 * height to one tick plus one line of text, using font metrics read once in init.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.dkwg.util.DensityUtil;

public class IpovRuleView extends View {
    private Paint linePaint;
    private Paint textPaint;
    private float tickLength;
    private float textGap;
    private String[] labels;
    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public IpovRuleView(Context context) {
        this(context, null);
    }

    public IpovRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IpovRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(DensityUtil.dp2px(ctx, 1.0F));
        linePaint.setColor(Color.parseColor("#999999"));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtil.dp2px(ctx, 12.0F));
        textPaint.setColor(Color.parseColor("#999999"));

        tickLength = DensityUtil.dp2px(ctx, 8.0F);
        textGap = DensityUtil.dp2px(ctx, 2.0F);

        // The text size never changes after init, so the metrics are read once; onDraw and
        // onMeasure both use bottom - top as the line height.
        textPaint.getFontMetrics(fontMetrics);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With fewer than two labels the spacing divisor would be zero, so nothing at all is
        // drawn.
        if (labels == null || labels.length < 2) {
            return;
        }

        canvas.drawLine(0, tickLength, getMeasuredWidth(), tickLength, linePaint);
        // n labels split the width into n-1 gaps: 300px and 4 labels give 100px steps, at x = 0,
        // 100, 200 and 300.
        float gap = (getMeasuredWidth()) / ((float) (labels.length - 1));

        for (int i = 0; i < labels.length; i++) {
            if (i == 0) {
                // The end ticks are pulled inward, to x=1 at the start and one stroke width left
                // at the end, so the centred stroke is not cut off at the view edges.
                canvas.drawLine(1, 0, 1, tickLength, linePaint);
            } else if (i == labels.length - 1) {
                canvas.drawLine(i * gap - linePaint.getStrokeWidth(),
                        0,
                        i * gap - linePaint.getStrokeWidth(),
                        tickLength,
                        linePaint);
            } else {
                canvas.drawLine(i * gap, 0, i * gap, tickLength, linePaint);
            }

            // The first label starts at x=0, the last ends at its tick, and middle labels are
            // centred on theirs, so no label runs past either edge. Paint's default left alignment
            // makes x the text's left edge.
            if (i == 0) {
                // The text baseline sits one text line below the tick plus its gap;
                // fontMetrics.top is negative, so bottom - top is the full line height. The result
                // equals the measured height.
                canvas.drawText(labels[0], 0, textGap + tickLength + fontMetrics.bottom - fontMetrics.top, textPaint);
            } else if (i == labels.length - 1) {
                String s = labels[labels.length - 1];
                float w = textPaint.measureText(s);
                canvas.drawText(s, i * gap - w, textGap + tickLength + fontMetrics.bottom - fontMetrics.top, textPaint);
            } else {
                float w = textPaint.measureText(labels[i]);
                canvas.drawText(labels[i], i * gap - w / 2, textGap + tickLength + fontMetrics.bottom - fontMetrics.top, textPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height fits exactly one tick plus one line of text. The width is the size
        // super.onMeasure took from the width spec.
        setMeasuredDimension(getMeasuredWidth(), (int) (tickLength + textGap + fontMetrics.bottom - fontMetrics.top));
    }

    /**
     * The array is kept as given, not copied. invalidate alone is enough because the height does
     * not depend on the labels.
     */
    public void setSource(String[] dates) {
        labels = dates;
        invalidate();
    }
}

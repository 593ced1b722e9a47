/*
 * Draws a pie chart as filled wedges starting at twelve o'clock, or a grey disc when there are no
 * slices. It then covers the middle with a white disc and centres one line of text on it, leaving
 * a ring. setSource normalises the slice ratios to sum to 1, and onDraw turns each ratio into a
 * sweep angle. onMeasure builds the square bounds rectangle that both drawing methods read.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.dkwg.util.DensityUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图，中心绘制文字
 */
public class PieChartView extends View {

    /**
     * Canvas angles grow clockwise from three o'clock, so -90 puts the first slice at the top.
     */
    private static final int START_ANGLE = -90;

    private int paddingRight;
    private int paddingLeft;
    private int paddingBottom;
    private int paddingTop;

    private float radius;
    private float innerRadius;
    private Paint slicePaint;
    private Paint centerPaint;
    private Paint textPaint;

    private final RectF bounds = new RectF();

    private List<PieSlice> slices;

    private String text;

    public PieChartView(final Context context) {
        this(context, null);
    }

    public PieChartView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {

        slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slicePaint.setColor(Color.BLACK);
        slicePaint.setStyle(Paint.Style.FILL);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);

        text = "主营产品";

        bounds.set(paddingLeft, paddingTop, paddingLeft + radius * 2, paddingTop + radius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (slices == null || slices.size() == 0) {
            slicePaint.setColor(Color.parseColor("#CCCCCC"));
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width()/2, slicePaint);
        } else {
            float currentStartAngle = START_ANGLE;
            for (int index = 0; index < slices.size(); index++) {
                PieSlice slice = slices.get(index);
                slicePaint.setColor(slice.color);
                // Example: ratios 0.25 and 0.75 draw from -90 sweeping 90 degrees, then from 0
                // sweeping 270. useCenter true makes each arc a wedge.
                float sweepAngle = slice.ratio * 360;
                canvas.drawArc(bounds, currentStartAngle, sweepAngle, true, slicePaint);
                currentStartAngle += sweepAngle;
            }
        }

        drawCenterText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (radius == 0) {
            // With radius 0 the side is the measured width less horizontal padding, and the
            // measured height is then set to the same side, keeping the view square.
            int size = getMeasuredWidth() - paddingLeft - paddingRight;
            bounds.set(paddingLeft, paddingTop, paddingLeft + size, paddingTop + size);
        }

        if (innerRadius == 0) {
            // Set only on the first measure, so later size changes keep the first value: a 400 px
            // side gives 130.
            innerRadius = bounds.width() / 2 * 0.65f;
        }

        setMeasuredDimension((int) bounds.width() + paddingLeft + paddingRight,
                (int) bounds.width() + paddingTop + paddingBottom);
    }

    protected void drawCenterText(Canvas canvas) {
        // Radius of the white centre disc; a 400 px side with innerRadius 130 gives 135, leaving a
        // 65 px ring.
        float width = (bounds.width() - innerRadius) / 2;

        canvas.drawCircle(bounds.centerX(), bounds.centerY(), width, centerPaint);

        textPaint.setTypeface(Typeface.DEFAULT);

        textPaint.setTextSize(DensityUtil.dpToPx(getContext(), 50));
        // Text starts at 50dp and shrinks until it fits four thirds of that radius, 180 px in the
        // same example.
        shrinkTextToFit(text, width * 4.0f / 3.0f);
        float textWidth = textPaint.measureText(text);

        textPaint.setTextAlign(Paint.Align.LEFT);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();

        // The baseline centres the glyph box vertically, and metrics.top is negative. Bounds 0 to
        // 400 with top -50 and bottom 12 give (400 - 12 + 0 + 50) / 2 = 219.
        float offset = (bounds.bottom - metrics.bottom + bounds.top - metrics.top) / 2;

        float text_x = bounds.left + (bounds.width() - textWidth) / 2;
        float text_y = offset;

        canvas.drawText(text, text_x, text_y, textPaint);
    }

    private void shrinkTextToFit(String text, float textMaxWidth) {
        float oldSize = textPaint.getTextSize();
        // The size drops 10 px before the first check, so even text that already fits shrinks one
        // step. The recursion ends once the text fits or the size stops falling.
        textPaint.setTextSize(oldSize - 10.0f);
        if (textPaint.getTextSize() >= oldSize || textPaint.measureText(text) <= textMaxWidth)
            return;
        shrinkTextToFit(text, textMaxWidth);
    }

    public void setSource(List<PieSlice> slices) {
        if (this.slices == null) this.slices = new ArrayList<>();

        // 按总和归一化各项比例
        float totalRatio = 0f;
        for (PieSlice slice : slices) {
            totalRatio += slice.ratio;
        }
        this.slices.clear();
        float totalRatioTmp = 0f;
        for (int index = 0; index < slices.size(); index++) {
            PieSlice slice = slices.get(index);
            // Every ratio but the last becomes ratio/total rounded to four places, with a rounded
            // running sum. The last takes 1 minus that sum so the pie closes exactly: 1, 1, 1 give
            // 0.3333, 0.3333 and 0.3334. A zero total leaves the ratios unchanged.
            if (totalRatio != 0) {
                if (index == slices.size() - 1) {
                    slice.ratio = roundToFourDecimals(1 - totalRatioTmp);
                } else {
                    slice.ratio = roundToFourDecimals(slice.ratio / totalRatio);
                    totalRatioTmp = roundToFourDecimals(totalRatioTmp + slice.ratio);
                }
            }
            this.slices.add(slice);
        }
        // The caller's PieSlice objects are changed in place and kept, and the caller's own list
        // is emptied here.
        slices.clear();
        invalidate();
    }

    private static float roundToFourDecimals(final float ratio) {
        return new BigDecimal(ratio).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public void setText(String text) {
        // No invalidate here, so new text appears at the next redraw.
        this.text = text;
    }

    public static final class PieSlice {
        int color;
        float ratio;

        public PieSlice(final int color, final float ratio) {
            this.color = color;
            this.ratio = ratio;
        }
    }
}

/*
 * Draws a two-slice pie from the two values given to setData. The second value's share is painted
 * clockwise from twelve o'clock in the down colour, and the first value's share fills the rest in
 * the up colour. onMeasure sizes a square arc box to the content area. onDraw writes each share's
 * formatted fraction at half radius in the middle of its slice.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.FontUtils;
import com.velrodor.market.MarketConstants;

/**
 * 超大、大、中、小单统计图饼图
 *
 */
public class MarketStockBulkPieView extends View {

    private final RectF arcBounds = new RectF();
    private final PointF center = new PointF();

    private Paint paint;
    private int radius;

    private float firstValue;
    private float secondValue;

    public MarketStockBulkPieView(Context context) {
        this(context, null);
    }

    public MarketStockBulkPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(float first, float second) {
        firstValue = first;
        secondValue = second;
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(FontUtils.getMediumTypeface(getContext()));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.up_market_stock_bulk_pie_text_size));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The radius is half the smaller content dimension, using integer division, and the square
        // box is anchored at the top-left padding corner.
        radius = Math.min((getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2,
                (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2);
        arcBounds.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + radius * 2, getPaddingTop() + radius * 2);
        center.set(getPaddingLeft() + radius, getPaddingTop() + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float totalValue = firstValue + secondValue;
        // A zero total draws nothing, which also avoids dividing by zero below.
        if (totalValue == 0f) {
            return;
        }
        float percent = firstValue / totalValue;
        float percent2 = 1 - percent;
        // angle2 is the second value's sweep: first 3 and second 1 give percent 0.75, percent2
        // 0.25 and angle2 90.
        float angle2 = 360f * percent2;
        paint.setColor(ColorUtils.getDownColor(getContext()));
        canvas.drawArc(arcBounds, -90f, angle2, true, paint);

        paint.setColor(ColorUtils.getUpColor(getContext()));
        // The negative sweep of angle2 - 360 runs counter-clockwise from the top and covers
        // exactly what the first arc left, so with angle2 90 it sweeps -270.
        canvas.drawArc(arcBounds, -90f, angle2 - 360f, true, paint);

        float corX2, corY2;
        // The label point is relative to the box origin, at half radius along angle2/2 clockwise
        // from the top. For angle2 90 that gives x = r + 0.35r and y = r - 0.35r, to the upper
        // right. For angle2 270 the else branch gives r + 0.35r for both, to the lower right. A
        // full or empty sweep puts the label at the centre.
        if (angle2 == 0 || angle2 == 360) {
            corX2 = radius;
            corY2 = radius;
        } else if (angle2 < 180) {
            corX2 = radius + (float) Math.cos(Math.PI * (90 - angle2 / 2) / 180) * radius / 2;
            corY2 = radius - (float) Math.sin(Math.PI * (90 - angle2 / 2) / 180) * radius / 2;
        } else {
            corX2 = radius + (float) Math.cos(Math.PI * (angle2 / 2 - 90) / 180) * radius / 2;
            corY2 = radius + (float) Math.sin(Math.PI * (angle2 / 2 - 90) / 180) * radius / 2;
        }

        paint.setColor(Color.WHITE);
        if (percent2 != 0) {
            String str2 = FormatUtil.formatNumber(percent2);
            paint.getTextBounds(str2, 0, str2.length(), MarketConstants.TEMP_RECT);
            canvas.drawText(str2, getPaddingLeft() + corX2 - MarketConstants.TEMP_RECT.width() / 2, getPaddingTop() + corY2 + MarketConstants.TEMP_RECT.height() / 2, paint);
        }

        // The first slice's middle lies opposite the second's, so its label is the second point
        // reflected through the centre. Zero shares get no label, so a single-value pie shows one
        // label at the centre.
        if (percent != 0) {
            String str1 = FormatUtil.formatNumber(percent);
            paint.getTextBounds(str1, 0, str1.length(), MarketConstants.TEMP_RECT);
            canvas.drawText(str1, getPaddingLeft() + radius * 2 - corX2 - MarketConstants.TEMP_RECT.width() / 2, getPaddingTop() + radius * 2 - corY2 + MarketConstants.TEMP_RECT.height() / 2, paint);
        }
    }
}

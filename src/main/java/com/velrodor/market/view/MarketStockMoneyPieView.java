/*
 * Draws a ring chart of four slices clockwise from twelve o'clock: medium-plus-small outflow,
 * super-large-plus-large outflow, super-large-plus-large inflow, then medium-plus-small inflow.
 * setData turns the FinanceStats into amounts, ratios of the total and the midpoint of each slice.
 * onMeasure centres a circle of fixed outer radius horizontally. onDraw paints each slice with a
 * leader line, title and ratio, covers the centre with a background disc, and writes a caption
 * over the net larger-order inflow. labelAngle chooses each leader's direction from the midpoints.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.FontUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.sdk.market.data.FinanceStats;

/**
 * 个股资金统计图饼图
 */
public class MarketStockMoneyPieView extends View {

    private Paint paint;

    private final RectF outerBounds = new RectF();
    private final PointF center = new PointF();

    /**
     * Slice amounts in drawing order; sliceColors and sliceTitles use the same indices.
     */
    private float[] amounts = new float[4];
    private float total;

    private float[] ratios = new float[4];
    /**
     * The midpoint of each slice as a fraction of a turn, clockwise from the top: ratios 0.1, 0.2,
     * 0.3, 0.4 give 0.05, 0.2, 0.45, 0.8.
     */
    private float[] midFractions = new float[4];
    /**
     * Field initialisers run after the View super constructor returns, so getResources is usable
     * here.
     */
    private final int[] sliceColors = {
            getResources().getColor(R.color.up_market_stock_money_pie_retail_out_color),
            getResources().getColor(R.color.up_market_stock_money_pie_main_out_color),
            getResources().getColor(R.color.up_market_stock_money_pie_main_in_color),
            getResources().getColor(R.color.up_market_stock_money_pie_retail_in_color)
    };

    private final String[] sliceTitles = getResources().getStringArray(R.array.up_market_stock_money_pie_type_titles);
    private final int textColor = getResources().getColor(R.color.up_common_secondary_color);
    private final int textSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_pie_text_size);

    private final int polylineLength = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_pie_polyline_length);
    private final int lineOvalMargin = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_pie_line_oval_margin);
    private final int lineTextMargin = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_pie_line_text_margin);
    private final String centerText = getResources().getString(R.string.up_market_stock_money_pie_center_text);
    private final int primaryColor = getResources().getColor(R.color.up_common_primary_color);
    private final int centerTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_pie_center_text_size);
    private final int innerRadius = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_pie_inner_radius);
    private final int outerRadius = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_pie_outer_radius);
    private final int backgroundColor = getResources().getColor(R.color.up_common_content_bg_color);

    public MarketStockMoneyPieView(Context context) {
        this(context, null);
    }

    public MarketStockMoneyPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(FontUtils.getMediumTypeface(getContext()));
        paint.setStrokeWidth(2);
    }

    /**
     * 设置数据
     *
     * @param stats 资金数据
     */
    public void setData(FinanceStats stats) {
        if (stats == null) {
            return;
        }
        amounts[0] = (float) (stats.mediumOutflow + stats.smallOutflow);
        amounts[1] = (float) (stats.superLargeOutflow + stats.largeOutflow);
        amounts[2] = (float) (stats.superLargeInflow + stats.largeInflow);
        amounts[3] = (float) (stats.mediumInflow + stats.smallInflow);
        total = amounts[0] + amounts[1] + amounts[2] + amounts[3];
        // With a zero total the old ratios remain, but onDraw returns early, so they are never
        // drawn.
        if (total != 0) {
            ratios[0] = amounts[0] / total;
            ratios[1] = amounts[1] / total;
            ratios[2] = amounts[2] / total;
            ratios[3] = amounts[3] / total;

            midFractions[0] = ratios[0] / 2;
            midFractions[1] = ratios[0] + ratios[1] / 2;
            midFractions[2] = ratios[0] + ratios[1] + ratios[2] / 2;
            midFractions[3] = ratios[0] + ratios[1] + ratios[2] + ratios[3] / 2;
        }

        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(FontUtils.getMediumTypeface(getContext()));
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The half content width is computed in integer division before the radius is subtracted.
        // The circle is top-aligned to the padding.
        float xDiff = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2 - outerRadius;
        outerBounds.set(getPaddingLeft() + xDiff,
                getPaddingTop(),
                getPaddingLeft() + xDiff + outerRadius * 2,
                getPaddingTop() + outerRadius * 2);
        center.set(getPaddingLeft() + xDiff + outerRadius, getPaddingTop() + outerRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (total == 0) {
            return;
        }


        float currAngle = 0;
        for (int i = 0; i < ratios.length; i++) {
            if (ratios[i] == 0) {
                continue;
            }
            // Canvas angles start at three o'clock and increase clockwise, so subtracting 90
            // starts at twelve o'clock. Skipped zero slices leave currAngle as a zero sweep would.
            float angle = ratios[i] * 360;
            paint.setColor(sliceColors[i]);
            canvas.drawArc(outerBounds, currAngle - 90, angle, true, paint);

            float textAngle = midFractions[i] * 360;
            int lineAngle = labelAngle(i);
            // These angles run clockwise from the top with y growing downward, so x uses sine and
            // y uses minus cosine; at 90 degrees the point is (center.x + R, center.y). The leader
            // starts on the outer edge and runs polylineLength in the labelAngle direction.
            float corX1 = center.x + outerRadius * (float) Math.sin(textAngle * Math.PI / 180);
            float corY1 = center.y - outerRadius * (float) Math.cos(textAngle * Math.PI / 180);
            float corX2 = corX1 + polylineLength * (float) Math.sin(lineAngle * Math.PI / 180);
            float corY2 = corY1 - polylineLength * (float) Math.cos(lineAngle * Math.PI / 180);
            canvas.drawLine(corX1, corY1, corX2, corY2, paint);

            // Directions under 180 lie right of the top, so the horizontal segment ends
            // lineOvalMargin past the circle's right edge; otherwise it ends past the left edge.
            boolean toRight = lineAngle < 180;
            float xEnd = toRight ? outerBounds.right + lineOvalMargin : outerBounds.left - lineOvalMargin;
            float yEnd = corY2;
            canvas.drawLine(corX2, corY2, xEnd, yEnd, paint);

            paint.setTextSize(textSize);
            paint.setColor(textColor);

            paint.getTextBounds(sliceTitles[i], 0, sliceTitles[i].length(), MarketConstants.TEMP_RECT);
            // On the left side the measured width is subtracted so that the text ends before the
            // line end. The title sits above the line and the ratio below it.
            if (toRight) {
                canvas.drawText(sliceTitles[i], xEnd + lineTextMargin, yEnd - 6, paint);
            } else {
                canvas.drawText(sliceTitles[i], xEnd - lineTextMargin - MarketConstants.TEMP_RECT.width(), yEnd - 6, paint);
            }

            String ratio = FormatUtil.formatNumber(ratios[i]);
            // The title's height must be read before the ratio is measured into the same shared
            // rectangle.
            float realYEnd = yEnd + MarketConstants.TEMP_RECT.height();
            paint.getTextBounds(ratio, 0, ratio.length(), MarketConstants.TEMP_RECT);
            if (toRight) {
                canvas.drawText(ratio, xEnd + lineTextMargin, realYEnd + 6, paint);
            } else {
                canvas.drawText(ratio, xEnd - lineTextMargin - MarketConstants.TEMP_RECT.width(), realYEnd + 6, paint);
            }

            currAngle += angle;
        }

        // 内部背景
        paint.setColor(backgroundColor);
        // The disc is drawn after the slices so that the pie becomes a ring.
        canvas.drawCircle(center.x, center.y, innerRadius, paint);

        // 中心文字
        paint.setTextSize(centerTextSize);
        paint.setColor(primaryColor);
        paint.getTextBounds(centerText, 0, centerText.length(), MarketConstants.TEMP_RECT);
        // A block of two caption heights plus 20 is centred vertically, and the first baseline
        // sits one caption height below the block's top.
        float centerTotalHeight = MarketConstants.TEMP_RECT.height() * 2 + 20;
        float cenX = outerBounds.left + (outerBounds.width() - MarketConstants.TEMP_RECT.width()) / 2;
        float cenY = outerBounds.top + (outerBounds.height() - centerTotalHeight) / 2 + MarketConstants.TEMP_RECT.height();
        canvas.drawText(centerText, cenX, cenY, paint);

        // Super-large plus large inflow minus the matching outflow, drawn a measured height plus
        // 20 below the caption.
        String inText = FormatUtil.formatLargeNumber(amounts[2] - amounts[1]);
        paint.getTextBounds(inText, 0, inText.length(), MarketConstants.TEMP_RECT);
        float inTextCenX = outerBounds.left + (outerBounds.width() - MarketConstants.TEMP_RECT.width()) / 2;
        float inTextCenY = cenY + (MarketConstants.TEMP_RECT.height() + 20);
        canvas.drawText(inText, inTextCenX, inTextCenY, paint);
    }

    // 饼状图文字画线的角度
    private int labelAngle(int index) {
        // Returns 60, 120, 240 or 300 degrees clockwise from the top, meaning up-right,
        // down-right, down-left or up-left. By default the midpoint's quadrant decides. When this
        // slice and a neighbour are both at most 5 percent, certain midpoint ranges give a
        // different direction instead, and the next-neighbour block is checked first.
        if (index < ratios.length - 1 && ratios[index] <= 0.05f && ratios[index + 1] <= 0.05f) {
            if (midFractions[index + 1] <= 0.1f) {
                // Take first ratios of 0.03 and 0.04, with midpoints 0.015 and 0.05. Slice 0 gets
                // 300 here, while slice 1 matches no special case and takes the default 60, so the
                // two leaders split around the top.
                return 300;
            } else if (midFractions[index] >= 0.25f && midFractions[index + 1] <= 0.4f) {
                return 60;
            } else if (midFractions[index] >= 0.5f && midFractions[index + 1] <= 0.65f) {
                return 120;
            } else if (midFractions[index] >= 0.75f && midFractions[index + 1] <= 0.9f) {
                return 240;
            }
        }
        if (index > 0 && ratios[index] <= 0.05f && ratios[index - 1] <= 0.05f) {
            // For thin neighbours with midpoints 0.12 and 0.15, the first takes the default 60 and
            // the second gets 120 here, so the leaders part above and below the horizontal.
            if (midFractions[index] < 0.25f && midFractions[index - 1] > 0.1f) {
                return 120;
            } else if (midFractions[index] < 0.5f && midFractions[index - 1] > 0.4f) {
                return 240;
            } else if (midFractions[index] < 0.75f && midFractions[index - 1] > 0.65f) {
                return 300;
            } else if (midFractions[index - 1] > 0.9f) {
                return 60;
            }
        }

        // Midpoints up to 0.25 point up-right, up to 0.5 down-right, up to 0.75 down-left, and the
        // rest up-left.
        if (midFractions[index] <= 0.25f) {
            return 60;
        }
        if (midFractions[index] <= 0.5f) {
            return 120;
        }
        if (midFractions[index] <= 0.75f) {
            return 240;
        } else {
            return 300;
        }
    }
}

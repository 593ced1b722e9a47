/*
 * Computes MACD from a list of FinanceItem closing prices and draws it as a histogram plus DIF and
 * DEA lines. setItems rebuilds every MacdPoint, then onLayoutChanged sets maxValue and minValue
 * over the visible slice. The draw methods use that range for both the axis labels and the y
 * mapping. The three EMA periods come from MarketPrefs in the constructor and also appear in the
 * title. Bars and lines are measured up from a baseline at 0, or at minValue when the visible
 * values are all positive.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.data.FinanceItem;

import java.util.List;

/**
 * MACD指标View
 */
public class MacdView extends TrendChartBase<MacdView.MacdPoint> {
    /**
     * MACD的颜色
     */
    private int macdColor = context.getResources().getColor(R.color.up_market_stock_macd_color);

    /**
     * MACD DIF线的颜色
     */
    private int diffColor = context.getResources().getColor(R.color.up_market_stock_diff_color);

    /**
     * MACD DEA线的颜色
     */
    private int deaColor = context.getResources().getColor(R.color.up_market_stock_dea_color);

    /**
     * MACD 参数
     */
    private final TrendConfig.MacdParams macdParams;

    /**
     * getDataType() is called here, before construction finishes, so its override must stay a
     * constant with no dependence on instance fields. The periods are fixed for the life of the
     * view.
     */
    public MacdView(Context context, Callback callback, int tradeDays) {
        super(context, callback, 0);
        macdParams = MarketPrefs.getDiffParams(context, isLoading(), tradeDays, getDataType(), true);
    }

    /**
     * 计算MACD的值
     *
     * @param items 数据源
     */
    @Override
    public void setItems(int dataCount, List<FinanceItem> items) {
        super.setItems(dataCount, items);
        if (items == null) {
            return;
        }

        // The list is rebuilt in order from the start because each EMA step needs its own previous
        // value.
        elements.clear();

        // Both EMAs are seeded with the first close, so DIF starts at 0. DEA starts at 0 and is
        // smoothed on every bar, including the first.
        double ema1 = 0;
        double ema2 = 0;
        double dea = 0;
        for (int i = 0; i < items.size(); i++) {
            FinanceItem item = items.get(i);
            if (i == 0) {
                ema1 = ema2 = item.close;
            } else {
                ema1 = IndicatorMath.ema(item.close, macdParams.fastPeriod, ema1);
                ema2 = IndicatorMath.ema(item.close, macdParams.slowPeriod, ema2);
            }
            double dif = ema1 - ema2;
            dea = IndicatorMath.ema(dif, macdParams.signalPeriod, dea);;
            // The histogram value is twice the gap between DIF and DEA: DIF 1.2 and DEA 0.8 give
            // 0.8.
            double macd = 2 * (dif - dea);
            elements.add(new MacdPoint(macd, dif, dea));
        }

        // Refreshing the range here means the next draw scales to the rebuilt points.
        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        // With no points, the previous range is kept.
        if (elements.isEmpty()) {
            return;
        }

        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        // Only the slice from getStartIndex() up to getVisibleCount() is scanned, so the scale
        // follows the scrolled view.
        int startIndex = getStartIndex();
        int count = getVisibleCount();
        for (int i = startIndex; i < count; i++) {
            MacdPoint point = elements.get(i);
            maxValue = CommonUtils.max(maxValue, point.macd, point.diff, point.dea);
            minValue = CommonUtils.min(minValue, point.macd, point.diff, point.dea);
        }
    }

    @Override
    public int getDataType() {
        return 102;
    }

    @Override
    String formatLabel(float posY, int height) {
        // With maxValue 2, minValue -1 and height 300, posY 100 maps to 2 - 3*100/300 = 1.
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * posY / height, callback.getMaxVisible());
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        drawTitle(canvas, paint, width);
        drawAxisLabels(canvas, paint, height);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        // X轴单位坐标
        float posUnitX = getUnitWidth(width);

        drawGrid(canvas, paint, width, height);
        drawCurve(canvas, paint, posUnitX, height);
    }

    /**
     * 画指标标题
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param width  画布的宽度
     */
    private void drawTitle(Canvas canvas, Paint paint, int width) {
        MacdPoint point = getItemAtPosition(elements, width);
        // The title's M, DIF and DEA colors match the bar and line colors used in drawCurve.
        super.drawTexts(canvas, paint, new String[]{"MACD(" + macdParams.fastPeriod + "," + macdParams.slowPeriod + "," + macdParams.signalPeriod + ")",
                "M:" + (point == null ? "--" : FormatUtil.formatNumber(point.macd, callback.getMaxVisible())),
                "DIF:" + (point == null ? "--" : FormatUtil.formatNumber(point.diff, callback.getMaxVisible())),
                "DEA:" + (point == null ? "--" : FormatUtil.formatNumber(point.dea, callback.getMaxVisible()))
        }, new int[]{0, macdColor, diffColor, deaColor});
    }

    /**
     * 绘制网格
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param width  画布的宽度
     * @param height 画布的高度
     */
    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        // Thirds of the width, skipping the two ends, give two vertical lines; width 300 puts them
        // at 100 and 200.
        float posUnitX = (float) width / 3;
        float posX = 0;

        // 绘制网格
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                posX += posUnitX;
                continue;
            }
            if (i < 3) {
                canvas.drawLine(posX, 0, posX, height, paint);
            }
            posX += posUnitX;
        }
    }

    /**
     * 绘制坐标轴的数值
     */
    private void drawAxisLabels(Canvas canvas, Paint paint, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        // The measured height of "0" keeps the top label's baseline below the top edge.
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int margin = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(FormatUtil.formatNumber(maxValue, callback.getMaxVisible()), margin, MarketConstants.TEMP_RECT.height() + margin, paint);
        canvas.drawText(FormatUtil.formatNumber(minValue, callback.getMaxVisible()), margin, height - margin, paint);
    }

    /**
     * 绘制指标曲线
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param posX   X轴单位宽度
     * @param height 画布的高度
     */
    private void drawCurve(Canvas canvas, Paint paint, float posX, int height) {
        double ratio = getValueRatio(height);
        PointF lastDiffPoint = new PointF();
        PointF lastDeaPoint = new PointF();

        // The baseline is max(minValue, 0): it is 0 when the range reaches zero or below, and
        // minValue otherwise, so an all-positive range fills the panel from the bottom. With
        // maxValue 2, minValue -1 and ratio 100, zeroY is 200.
        float zeroY = (float) ((maxValue - Math.max(minValue, 0)) * ratio);
        // The first point sits at half of the unit width plus getItemMargin(), and each next point
        // moves one unit width right.
        float startPosX = (posX + getItemMargin()) / 2.0f;
        float scaleX = posX;
        int startIndex = getStartIndex();
        int count = getVisibleCount();
        for (int i = startIndex; i < count; i++) {
            MacdPoint point = elements.get(i);
            // These are heights above the baseline value (0, or minValue when all values are
            // positive) rather than positions from maxValue, so they are subtracted from zeroY.
            float macdPosY = (float) ((point.macd - Math.max(minValue, 0)) * ratio);
            float diffPosY = (float) ((point.diff - Math.max(minValue, 0)) * ratio);
            float deaPosY = (float) ((point.dea - Math.max(minValue, 0)) * ratio);

            paint.setStrokeWidth(2);
            // Each bar runs from the baseline to the macd value, and its color comes from
            // ColorUtils.getChangeColor for that value. With zeroY 200, ratio 100 and macd 0.5,
            // the bar ends at y 150; a negative macd extends below the baseline.
            paint.setColor(ColorUtils.getChangeColor(context, point.macd));
            canvas.drawLine(startPosX, zeroY, startPosX, zeroY - macdPosY, paint);

            paint.setStrokeWidth(3);
            // The first visible point draws no line segments and only seeds the previous
            // positions.
            if (i > startIndex) {
                paint.setColor(diffColor);
                canvas.drawLine(lastDiffPoint.x, lastDiffPoint.y, startPosX, zeroY - diffPosY, paint);
                paint.setColor(deaColor);
                canvas.drawLine(lastDeaPoint.x, lastDeaPoint.y, startPosX, zeroY - deaPosY, paint);
            }

            lastDiffPoint.set(startPosX, zeroY - diffPosY);
            lastDeaPoint.set(startPosX, zeroY - deaPosY);
            startPosX += scaleX;
        }
    }

    /**
     * Holds one bar's histogram value, DIF (in diff) and DEA.
     */
    final class MacdPoint {
        double macd;
        double diff;
        double dea;

        MacdPoint(double macd, double diff, double dea) {
            this.macd = macd;
            this.diff = diff;
            this.dea = dea;
        }
    }
}

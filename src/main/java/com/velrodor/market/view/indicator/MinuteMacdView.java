/*
 * Computes MACD values from minute price points and draws them in a TrendChartBase pane as a
 * histogram plus DIF and DEA lines. setDetailList turns each IndicatorSeries into MacdPoint
 * entries in elements. It restarts the fast and slow EMAs at each series' first point and tracks
 * maxValue and minValue over all three values. drawContent paints the grid and series from
 * elements, and drawLayers writes the parameter title, the values at the position chosen by
 * getItemAtPosition, and the max and min labels. Both draw calls depend on setDetailList having
 * filled elements and the range first.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.jalvotec.notes.R;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.data.IndicatorSeries;

import java.util.List;

/**
 * MACD指标视图
 *
 */
public class MinuteMacdView extends TrendChartBase<MinuteMacdView.MacdPoint> {
    /**
     * These initializers use the inherited context field and run after the superclass constructor
     * returns, before the rest of this constructor body; each color is read once per view.
     */
    private int macdColor = context.getResources().getColor(R.color.up_market_stock_macd_color);
    private int diffColor = context.getResources().getColor(R.color.up_market_stock_diff_color);
    private int deaColor = context.getResources().getColor(R.color.up_market_stock_dea_color);
    private final TrendConfig.MacdParams params;
    public MinuteMacdView(Context context, Callback callback, int stockType) {
        super(context, callback, 0);
        // The periods are read once and kept in a final field, so a new view is needed to pick up
        // other values; they feed both the EMA math and the title text.
        params = MarketPrefs.getDiffParams(context, isLoading(), stockType, getDataType(), false);
    }

    @Override
    public int getDataType() {
        return 102;
    }

    @Override
    public void setDetailList(int day, List<IndicatorSeries> list) {
        // The superclass receives the list even when it is null. Elements and the range are
        // rebuilt only for a non-null list, so on null the previous ones stay.
        super.setDetailList(day, list);
        if (list == null) {
            return;
        }
        // Starting from opposite extremes lets the first value seen set both bounds; if no point
        // arrives they stay as sentinels and the check below resets them.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        elements.clear();
        double shortEMA = 0;
        double longEMA = 0;
        double diffEMA = 0;
        for (IndicatorSeries series : list) {
            if (series.points != null) {
                boolean first = true;
                for (IndicatorSeries.IndicatorPoint point : series.points) {
                    // Each series' first point seeds both EMAs with its price, so diff is 0 for
                    // that point.
                    if (first) {
                        shortEMA = point.price;
                        longEMA = point.price;
                    } else {
                        shortEMA = IndicatorMath.ema(point.price, params.fastPeriod, shortEMA);
                        longEMA = IndicatorMath.ema(point.price, params.slowPeriod, longEMA);
                    }
                    double diff = shortEMA - longEMA;
                    diffEMA = IndicatorMath.ema(diff, params.signalPeriod, diffEMA);
                    // The histogram value is twice the gap between DIF and its signal EMA, e.g.
                    // diff 0.4 and diffEMA 0.1 give macd 0.6.
                    double macd = 2 * (diff - diffEMA);

                    // first marks where a series starts, so drawMacdSeries does not join its lines
                    // to the previous series' last point.
                    elements.add(new MacdPoint(first, macd, diff, diffEMA));
                    maxValue = CommonUtils.max(maxValue, macd, diff, diffEMA);
                    minValue = CommonUtils.min(minValue, macd, diff, diffEMA);
                    first = false;
                }
            }
        }

        // With no points the sentinels remain and the range becomes 0..0; an all-zero range is
        // widened to ±0.00005 so the span between the bounds is not zero.
        if (maxValue == -Double.MAX_VALUE || minValue == Double.MAX_VALUE) {
            minValue = 0;
            maxValue = 0;
        } else if (CommonUtils.isAllZero(maxValue) && CommonUtils.isAllZero(minValue)) {
            minValue = -0.00005;
            maxValue = 0.00005;
        }
    }

    @Override
    String formatLabel(float y, int height) {
        // Maps a pixel row linearly from maxValue at y 0 to minValue at y height, e.g. max 2, min
        // -2, height 100 and y 25 give 1.
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * y / height, callback.getMaxVisible());
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        drawTopLabels(canvas, paint, width);
        drawValueLabels(canvas, paint, height);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        float cellWidth = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawMacdSeries(canvas, paint, cellWidth, height);
    }

    /**
     * The title shows the three periods. M, DIF and DEA show the entry that getItemAtPosition
     * picks for this width, or -- when it returns null. The color array lines up with the strings,
     * with 0 for the title.
     */
    private void drawTopLabels(Canvas canvas, Paint paint, int width) {
        MacdPoint point = getItemAtPosition(elements, width);
        super.drawTexts(canvas, paint, new String[]{"MACD(" + params.fastPeriod + "," + params.slowPeriod + "," + params.signalPeriod + ")", "M:" + (point == null ? "--" : FormatUtil.formatNumber(point.macd, callback.getMaxVisible())),
                "DIF:" + (point == null ? "--" : FormatUtil.formatNumber(point.dif, callback.getMaxVisible())), "DEA:" + (point == null ? "--" : FormatUtil.formatNumber(point.dea, callback.getMaxVisible()))}, new int[]{0, macdColor, diffColor, deaColor});
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        if (dataArray == null) {
            return;
        }
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);

        float x = 0;
        // With more than one group the width is split evenly and lines are drawn only between
        // groups, e.g. width 300 and 3 groups give lines at 100 and 200.
        if (groupCount > 1) {
            float dx = (float) width / groupCount;
            for (int i = 0; i < groupCount; i++) {
                if (i > 0) {
                    canvas.drawLine(x, 0, x, height, paint);
                }
                x += dx;
            }

        } else {
            float cellWidth = getUnitWidth(width);

            // Each dataArray row advances x by its span ([1] minus [0]) times cellWidth, and lines
            // appear only at inner boundaries, e.g. rows {0,120},{120,240} with cellWidth 2 give
            // one line at x 240.
            int size = dataArray.length + 1;
            for (int i = 0; i < size; i++) {
                if (i > 0 && i < size - 1) {
                    canvas.drawLine(x, 0, x, height, paint);
                }
                if (i < dataArray.length) {
                    x += (dataArray[i][1] - dataArray[i][0]) * cellWidth;
                }
            }
        }

    }

    private void drawValueLabels(Canvas canvas, Paint paint, int height) {
        // 画最大、最小值坐标
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        // The height of the digit 0 at the axis text size places the max label's top about one
        // margin below the pane top; the min label's baseline sits one margin above the bottom.
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int dp5 = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(FormatUtil.formatNumber(maxValue, callback.getMaxVisible()), dp5, MarketConstants.TEMP_RECT.height() + dp5, paint);
        canvas.drawText(FormatUtil.formatNumber(minValue, callback.getMaxVisible()), dp5, height - dp5, paint);
    }


    private void drawMacdSeries(Canvas canvas, Paint paint, float cellWidth, int height) {
        double valueRatio = getValueRatio(height);
        PointF oldDifPoint = new PointF();
        PointF oldDeaPoint = new PointF();

        // This is the baseline for bars and lines: valueRatio times (maxValue minus the larger of
        // minValue and 0), e.g. max 3 and min -1 give 3·valueRatio, while max 3 and min 1 give
        // 2·valueRatio.
        float zeroY = (float) (valueRatio * (maxValue - Math.max(minValue, 0)));

        float x = 0;
        for (MacdPoint item : elements) {
            float macdY = (float) (valueRatio * item.macd);
            float difY = (float) (valueRatio * item.dif);
            float deaY = (float) (valueRatio * item.dea);

            paint.setStrokeWidth(2);
            paint.setColor(ColorUtils.getValueColor(context, item.macd));
            // Each bar rises from zeroY by macd·valueRatio, so a negative macd extends below
            // zeroY.
            canvas.drawLine(x, zeroY, x, zeroY - macdY, paint);

            paint.setStrokeWidth(3);
            // DIF and DEA segments join the previous point only when this entry does not open a
            // series. The previous points are updated for every entry, so a new series starts a
            // fresh line.
            if (!item.first) {
                paint.setColor(diffColor);
                canvas.drawLine(oldDifPoint.x, oldDifPoint.y, x, zeroY - difY, paint);

                paint.setColor(deaColor);
                canvas.drawLine(oldDeaPoint.x, oldDeaPoint.y, x, zeroY - deaY, paint);
            }
            oldDifPoint.set(x, zeroY - difY);
            oldDeaPoint.set(x, zeroY - deaY);
            // Entries sit one cellWidth apart starting at x 0, whatever the groups or dataArray
            // spans are.
            x += cellWidth;
        }
    }

    /**
     * Holds one computed entry: the histogram value, DIF, DEA, and whether it opens a series.
     */
    final class MacdPoint {
        boolean first;
        double macd;
        double dif;
        double dea;

        MacdPoint(boolean first, double macd, double dif, double dea) {
            this.first = first;
            this.macd = macd;
            this.dif = dif;
            this.dea = dea;
        }
    }
}

/*
 * Turns the buy and sell volumes of IndicatorSeries points into MmldPoint entries and draws them
 * in a TrendChartBase pane as two lines plus a bar for their difference. setDetailList fills
 * elements and the value range across all series. drawContent paints the grid and series from that
 * data, and drawLayers writes the buy and sell values at the position getItemAtPosition chooses,
 * along with the max and min labels. Values are formatted with FormatUtil.formatLargeNumber.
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
import com.velrodor.sdk.market.data.IndicatorSeries;

import java.util.List;

/**
 * 买压/卖压指标视图
 *
 */
public class MmldView extends TrendChartBase<MmldView.MmldPoint> {
    /**
     * These initializers run after the superclass constructor returns and read each color once
     * through the inherited context.
     */
    private int buyColor = context.getResources().getColor(R.color.up_market_stock_mmld_buy_color);
    private int sellColor = context.getResources().getColor(R.color.up_market_stock_mmld_sell_color);

    public MmldView(Context context, Callback callback) {
        super(context, callback, 0);
    }

    @Override
    public int getDataType() {
        return 121;
    }

    @Override
    public void setDetailList(int day, List<IndicatorSeries> list) {
        super.setDetailList(day, list);
        if (list == null) {
            return;
        }
        // Opposite extremes let the first volume seen set both bounds; if no point arrives the
        // sentinels remain and the check below resets them.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        elements.clear();
        for (IndicatorSeries series : list) {
            if (series.points != null) {
                for (IndicatorSeries.IndicatorPoint point : series.points) {
                    double buy = point.buyVolume;
                    double sell = point.sellVolume;
                    // diff is buy minus sell, e.g. buy 500 and sell 300 store 200. Series are
                    // appended back to back with no marker between them.
                    elements.add(new MmldPoint(buy, sell, buy - sell));
                    maxValue = CommonUtils.max(maxValue, buy, sell);
                    // 0 is included only in the minimum, so minValue is never above 0 while
                    // maxValue comes from the volumes alone; diff takes no part in either bound.
                    minValue = CommonUtils.min(minValue, buy, sell, 0);
                }
            }
        }

        // With no points the range becomes 0..0; an all-zero range is widened to ±0.00005 so the
        // span between the bounds is not zero.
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
        // Maps a pixel row linearly from maxValue at y 0 to minValue at y height, e.g. max 1000,
        // min 0, height 200 and y 50 give 750.
        return FormatUtil.formatLargeNumber(maxValue - (maxValue - minValue) * y / height);
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        drawTopLabels(canvas, paint, width);
        drawValueLabels(canvas, paint, height);
    }

    private void drawTopLabels(Canvas canvas, Paint paint, int width) {
        MmldPoint point = getItemAtPosition(elements, width);
        // Resource strings get the formatted volume filled in, or -- when no entry is found; the
        // colors pair with them in order.
        super.drawTexts(canvas, paint,
                new String[]{
                        context.getString(R.string.up_market_stock_mmld_buy_title, point == null ? "--" : FormatUtil.formatLargeNumber(point.buy)),
                        context.getString(R.string.up_market_stock_mmld_sell_title, point == null ? "--" : FormatUtil.formatLargeNumber(point.sell))
                }, new int[]{buyColor, sellColor});
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        float cellWidth = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawBuySellSeries(canvas, paint, cellWidth, height);
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        if (dataArray == null) {
            return;
        }
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);

        float x = 0;
        float cellWidth = getUnitWidth(width);

        // Each dataArray row advances x by its span times cellWidth, and lines appear only at
        // inner boundaries, never at the left or right edge.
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

    private void drawValueLabels(Canvas canvas, Paint paint, int height) {
        // 画最大、最小值坐标
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int dp5 = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(FormatUtil.formatLargeNumber(maxValue), dp5, MarketConstants.TEMP_RECT.height() + dp5, paint);
        canvas.drawText(FormatUtil.formatLargeNumber(minValue), dp5, height - dp5, paint);
    }

    private void drawBuySellSeries(Canvas canvas, Paint paint, float cellWidth, int height) {
        double valueRatio = getValueRatio(height);
        PointF oldBuyPoint = new PointF();
        PointF oldSellPoint = new PointF();
        // Since minValue is never above 0 here, this reduces to valueRatio·maxValue.
        float zeroY = (float) (valueRatio * (maxValue - Math.max(minValue, 0)));
        // Diff bars are centred halfway down to zeroY and drawn at half scale, e.g. zeroY 200 and
        // diff·valueRatio 80 give a bar from 100 up to 60.
        float centralY = zeroY / 2;
        paint.setStrokeWidth(2);

        float x = 0;
        for (int i = 0; i < elements.size(); i++) {
            MmldPoint point = elements.get(i);
            // Null entries are skipped without advancing x.
            if (point == null) {
                continue;
            }
            float buyY = (float)(point.buy * valueRatio);
            float sellY = (float)(point.sell * valueRatio);
            float diffY = (float)(point.diff * valueRatio / 2);

            paint.setColor(ColorUtils.getValueColor(context, point.diff));
            canvas.drawLine(x, centralY, x, centralY - diffY, paint);

            paint.setStrokeWidth(3);
            // At the first entry the previous points are set to the current one, so the first
            // segments have zero length. After that each line joins consecutive entries, across
            // series boundaries too.
            if (i == 0) {
                oldBuyPoint.x = x;
                oldBuyPoint.y = zeroY - buyY;
                oldSellPoint.x = x;
                oldSellPoint.y = zeroY - sellY;
            }
            paint.setColor(buyColor);
            canvas.drawLine(oldBuyPoint.x, oldBuyPoint.y, x, zeroY - buyY, paint);

            paint.setColor(sellColor);
            canvas.drawLine(oldSellPoint.x, oldSellPoint.y, x, zeroY - sellY, paint);

            oldBuyPoint.set(x, zeroY - buyY);
            oldSellPoint.set(x, zeroY - sellY);

            x += cellWidth;
        }
    }

    /**
     * Holds one entry: the buy volume, the sell volume and their difference.
     */
    final class MmldPoint {
        double buy;
        double sell;
        double diff;

        public MmldPoint(double buy, double sell, double diff) {
            this.buy = buy;
            this.sell = sell;
            this.diff = diff;
        }
    }
}

/*
 * Draws a volume-ratio line for intraday IndicatorSeries data. The first successful updateLatest
 * derives a per-minute baseline volume from the live volume, the elapsed trading minutes and the
 * quoted ratio. It stores that baseline in circulatingShares and replays the stored detail list;
 * until then, setDetailList builds nothing. Each point's ratio is the cumulative volume divided by
 * elapsed minutes times the baseline, except the last point of each series, which takes
 * latestData.ratio directly. maxValue and minValue come from all elements, and drawCurve connects
 * every element starting at x = 0.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.IndicatorSeries;

import java.util.List;

/**
 * 量比View
 */
public final class VolumeRatioView extends TrendChartBase<Double> {

    /**
     * 每分钟的基准成交量，由成交量和量比推算
     */
    private double circulatingShares = 0;

    /**
     * The same color is used for the title value and the ratio line.
     */
    private int barColor = context.getResources().getColor(R.color.up_market_stock_lb_color);

    public VolumeRatioView(Context context, Callback callback) {
        super(context, callback, 0);
        // Starting with a single group makes drawGrid use the dataArray segment layout instead of
        // equal splits.
        this.groupCount = 1;
    }

    /**
     * 更新最新的一条数据
     *
     * @param upMarketData 最新数据
     * @return 是否更新成功
     */
    @Override
    public boolean updateLatest(UPMarketData upMarketData) {
        super.updateLatest(upMarketData);
        // Once the baseline is known, later updates return false without recomputing it or
        // rebuilding the points.
        if (circulatingShares != 0) {
            return false;
        }

        // 由当前成交量和量比推算每分钟的基准成交量
        int minutes = MarketFormatter.getElapsedTradingMinutes(dataArray, upMarketData.tradeTime);
        // A negative minute count or a zero ratio leaves the baseline at 0. Volume 600000 at
        // minute 59 with ratio 2 gives 600000 / (60 * 2) = 5000, where the +1 counts the current
        // minute.
        if (minutes >= 0 && upMarketData.ratio != 0) {
            circulatingShares = upMarketData.volume / ((minutes + 1) * upMarketData.ratio);
        }

        // Replaying the stored detailList computes ratios for points that arrived before the
        // baseline existed.
        setDetailList(groupCount, detailList);
        // Returns true only when a baseline has been derived.
        return circulatingShares == 0 ? false : true;
    }

    /**
     * 设置数据源并展示结果
     *
     * @param dataCount 分组数
     * @param list 数据源
     */
    @Override
    public void setDetailList(int dataCount, List<IndicatorSeries> list) {
        super.setDetailList(dataCount, list);
        // Until a baseline exists no ratio can be computed, so elements keep their previous
        // content.
        if (list == null || circulatingShares == 0) {
            return;
        }

        this.maxValue = -Double.MAX_VALUE;
        this.minValue = Double.MAX_VALUE;
        elements.clear();
        for (IndicatorSeries series : list) {
            if (series.points != null) {
                // total accumulates volume within one series and restarts for each series.
                double total = 0;
                for (int i = 0; i < series.points.length; i++) {
                    total += series.points[i].volume;
                    boolean isLast = i == series.points.length - 1;
                    // With baseline 5000 and minute volumes 4000 then 6000, the points are
                    // 4000/(1*5000) = 0.8 and 10000/(2*5000) = 1.0. The final point of each series
                    // uses latestData.ratio instead.
                    double value = isLast ? latestData.ratio : (total / ((i + 1) * circulatingShares));

                    elements.add(value);
                    maxValue = Math.max(maxValue, value);
                    minValue = Math.min(minValue, value);
                }
            }
        }
        // With no values at all, the scale falls back to 0..0.
        if (maxValue == -Double.MAX_VALUE || minValue == Double.MAX_VALUE) {
            minValue = maxValue = 0;
        }
    }

    @Override
    String formatLabel(float posY, int height) {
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

    @Override
    public int getDataType() {
        return 120;
    }

    /**
     * 画指标标题
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param width  画布的宽度
     */
    private void drawTitle(Canvas canvas, Paint paint, int width) {
        // A null item shows -- in the title.
        Double item = getItemAtPosition(elements, width);
        super.drawTexts(canvas, paint, new String[]{
                context.getString(R.string.up_market_stock_lb_title,
                                item == null ? "--" :
                        FormatUtil.formatNumber(item, callback.getMaxVisible()))
        }, new int[]{barColor});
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
        if (dataArray == null) {
            return;
        }

        // 绘制网格
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        // With several groups, the dividers sit at equal fractions of the width; width 400 with 4
        // groups gives 100, 200 and 300.
        if (groupCount > 1) {
            float groupWidth = (float) width / groupCount;
            float posX = 0;
            for (int i = 0; i < groupCount; i++) {
                if (i == 0) {
                    posX += groupWidth;
                    continue;
                }
                canvas.drawLine(posX, 0, posX, height, paint);
                posX += groupWidth;
            }
        } else {
            // X轴单位坐标
            float posUnitX = getUnitWidth(width);
            // This local count shadows the field and is one more than the rows in dataArray, so
            // lines land only between segments.
            int groupCount = dataArray.length + 1;
            float posX = 0;
            for (int i = 0; i < groupCount; i++) {
                if (i > 0 && i < groupCount - 1) {
                    canvas.drawLine(posX, 0, posX, height, paint);
                }
                if (i < dataArray.length) {
                    // Rows (0, 120) and (120, 240) give one line at 120 unit widths.
                    posX += (dataArray[i][1] - dataArray[i][0]) * posUnitX;
                }
            }
        }
    }

    /**
     * 绘制坐标轴的数值
     */
    private void drawAxisLabels(Canvas canvas, Paint paint, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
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
        PointF point = new PointF();
        // Unlike the MACD and KDJ panels, x starts at 0 and every element is drawn, not a visible
        // slice.
        float startPosX = 0;
        paint.setStrokeWidth(3);
        for (int i = 0; i < elements.size(); i++) {
            float value = (float) ((maxValue - elements.get(i)) * ratio);
            // The first element draws no segment and only seeds the previous point.
            if (i > 0) {
                paint.setColor(barColor);
                canvas.drawLine(point.x, point.y, startPosX, value, paint);
            }
            point.set(startPosX, value);
            startPosX += posX;
        }
    }
}

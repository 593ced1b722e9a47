/*
 * Draws a compact intraday price chart: a price line with gradient fill, an optional average-price
 * line, and volume bars in a strip of volumeHeight at the bottom. setDetailList flattens every
 * IndicatorSeries into OptionalPoint elements, flagging the first point of each series, and sets a
 * price range symmetric around the previous close. drawContent then draws session dividers, the
 * mid line, the average line when hasFlag2 holds, the price line and fill when hasFlag1 holds, and
 * the volume bars; drawLayers adds the price and percent labels at the corners. Price drawing uses
 * height vh - volumeHeight, and each element takes one unitWidth slot from the left.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.os.Build;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.sdk.market.data.IndicatorSeries;

import java.util.List;

/**
 * 自选股分时图视图
 */
public final class OptionalTrendView extends TrendChartBase<OptionalTrendView.OptionalPoint> {
    /**
     * Ranges are fractions of the base price, e.g. 0.04 for a 4% move.
     */
    private double upperPercent;//价格高点百分比，数据中最高价相对于基点的百分比值
    private double lowerPercent;//价格低点百分比，数据中最低价相对于基点的百分比值
    private long maxVolume;

    private int volumeHeight; //成交量区域的高度

    public OptionalTrendView(Context ctx, Callback callback, int flags) {
        super(ctx, callback, flags);
        volumeHeight = ctx.getResources().getDimensionPixelSize(R.dimen.up_market_optional_render_vol_height);
    }

    @Override
    public void setDetailList(int timeScope, List<IndicatorSeries> list) {
        super.setDetailList(timeScope, list);

        // Extremes start at opposite infinities so the first price sets both; an empty input
        // leaves them untouched and is caught below.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        maxVolume = 0;
        elements.clear();
        double prev = 0;
        if (list != null) {
            for (IndicatorSeries data : list) {
                // The base price becomes the last series' preClose, and the range and percentages
                // are centred on it.
                prev = data.preClose;
                if (data.points != null) {
                    // Only the first point of each series is marked as a segment start, so the
                    // average line and volume colouring restart there.
                    boolean same = true;
                    for (int j = 0; j < data.points.length; j++) {
                        IndicatorSeries.IndicatorPoint detail = data.points[j];
                        OptionalPoint e = createPoint(detail, prev, same);

                        maxValue = Math.max(maxValue, detail.price);  //价格的最大值
                        minValue = Math.min(minValue, detail.price);  //价格的最小值

                        // Average prices join the range only when the average line is drawn and
                        // the value is nonzero, since 0 means no average.
                        if (hasFlag2() && detail.avgPrice != 0) {
                            maxValue = Math.max(maxValue, detail.avgPrice); //均价的最大值
                            minValue = Math.min(minValue, detail.avgPrice); //均价的最小值
                        }
                        maxVolume = Math.max(maxVolume, detail.volume); //分钟成交量
                        elements.add(e);
                        same = false;
                    }
                }
            }
        }
        if (maxValue == -Double.MAX_VALUE || minValue == Double.MAX_VALUE) {
            maxValue = prev;
            minValue = prev;
        }

        // The range is made symmetric about the base so it sits on the mid line: base 10, high
        // 10.4 and low 9.9 give a deviation of 0.4, a range of 9.6..10.4, and percentages of +4%
        // and -4%.
        double percent = Math.max(Math.abs(maxValue - prev), Math.abs(prev - minValue));  //相对于基点的最大偏离
        maxValue = prev + percent;
        minValue = prev - percent;
        // A flat range (e.g. no data, where both ends equal the base) is widened to base ± 0.05 so
        // the scale is not zero.
        if (CommonUtils.isEqualWithScale(maxValue, minValue, callback.getMaxVisible())) {
            maxValue = prev + 0.05f;
            minValue = prev - 0.05f;
        }
        // Percentages are skipped for a zero base to avoid dividing by zero, leaving the previous
        // values.
        if (prev != 0) {
            upperPercent = (maxValue - prev) / prev;
            lowerPercent = (minValue - prev) / prev;
        }
    }

    private OptionalPoint createPoint(IndicatorSeries.IndicatorPoint detail, double prev, boolean same) {
        OptionalPoint e = new OptionalPoint();
        e.segmentStart = same;  //该点是否开始一个新的分线绘制
        e.volume = detail.volume;  //成交量
        e.price = detail.price; //当前点的价格
        e.average = detail.avgPrice; //当前点的均价
        e.prevClose = prev;  //基准价
        return e;
    }

    @Override
    String formatLabel(float y, int vh) {
        // Maps a y in the view back to a price linearly: y 0 is maxValue and y vh is minValue.
        double v = maxValue - (maxValue - minValue) * y / vh;
        return FormatUtil.formatNumber(v, callback.getMaxVisible());
    }

    @Override
    public int getDataType() {
        return 0;
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int vw, int vh) {
        drawPercentLabels(canvas, paint, vw, vh);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int vw, int vh) {
        float unitWidth = getUnitWidth(vw);
        drawGrid(canvas, paint, vw, vh);   //绘制分时图的时间分隔线
        drawMidLine(canvas, paint, vw, vh);  //绘制中间灰色的分界线
        if (hasFlag2()) {
            drawAverageLine(canvas, paint, unitWidth, vh); //绘制均线
        }

        if (hasFlag1()) {
            drawAreaFill(canvas, paint, unitWidth, vh); //绘制分时图里面线的颜色
        }
        drawVolumeBars(canvas, paint, unitWidth, vh); //绘制下面的柱状成交量
    }

    //绘制分时图的时间分隔线
    private void drawGrid(Canvas canvas, Paint paint, int vw, int vh) {
        if (dataArray == null) return;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        float unitWidth = getUnitWidth(vw);
        // One more step than sessions; only the inner boundaries get a vertical line: two sessions
        // give a single line at the end of the first session's width.
        int length = dataArray.length + 1;
        float x = 0;
        for (int i = 0; i < length; i++) {
            if (i > 0 && i < length - 1) {
                canvas.drawLine(x, 0, x, vh, paint);  //绘制分时图的时间轴垂线
            }
            if (i < dataArray.length) {
                // x advances by each session's length (end minus start) in slots, so the dividers
                // align with where the points fall.
                x += (dataArray[i][1] - dataArray[i][0]) * unitWidth;
            }
        }
    }

    //绘制中间灰色的分界线
    private void drawMidLine(Canvas canvas, Paint paint, int vw, int vh) {
        // Because the range is symmetric about the base, half the price area is the base-price
        // level.
        float my = (vh - volumeHeight) / 2;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        canvas.drawLine(0, my, vw, my, paint);  //绘制分时图的中间线

        // Twice the mid height is the bottom of the price area, where the volume strip begins.
        float lineTop = my * 2;
        canvas.drawLine(0, lineTop, vw, lineTop, paint);  //绘制分时图的最底部的线，柱状成交量部分的首部的基线
    }

    //绘制y轴的百分比标签
    private void drawPercentLabels(Canvas canvas, Paint paint, int vw, int vh) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        String up = FormatUtil.formatNumber(upperPercent, true);
        String low = FormatUtil.formatNumber(lowerPercent, true);
        // Only the upper percent text is measured; its width and height place both right-hand
        // labels.
        paint.getTextBounds(up, 0, up.length(), MarketConstants.TEMP_RECT);
        int margin = TrendStyle.getBaseTextMargin(context);

        paint.setColor(ColorUtils.getTextColor(context));
        String valueStr = FormatUtil.formatNumber(maxValue, callback.getMaxVisible());
        canvas.drawText(valueStr, margin, margin + MarketConstants.TEMP_RECT.height(), paint);  //画分时图高点值
        canvas.drawText(up, vw - MarketConstants.TEMP_RECT.width() - margin, margin + MarketConstants.TEMP_RECT.height(), paint);

        // The lower labels sit just above the volume strip, at the bottom of the price area.
        float y = vh - volumeHeight;
        paint.setColor(ColorUtils.getSecondaryColor(context));
        String str = FormatUtil.formatNumber(minValue, callback.getMaxVisible());
        canvas.drawText(str, margin, y - margin, paint); //画分时图的最下面数字标签
        canvas.drawText(low, vw - MarketConstants.TEMP_RECT.width() - margin, y - margin, paint);
    }

    private void drawAverageLine(Canvas canvas, Paint paint, float unitWidth, int vh) {
        double unitValue = getValueRatio(vh - volumeHeight);
        PointF data = new PointF();
        boolean flag = false;
        paint.setColor(TrendStyle.getAvgPriceLineColor(context));
        paint.setStrokeWidth(2);
        int length = elements.size();
        float x = 0;
        for (int i = 0; i < length; i++) {
            OptionalPoint e = elements.get(i);
            // Resetting the flag at a segment start stops a line joining the end of one series to
            // the start of the next.
            if (e.segmentStart) {
                flag = false;
            }
            // Points with no average are skipped but still take a slot, so the line resumes at the
            // correct x.
            if (e.average != 0) {
                float y = (float) ((maxValue - e.average) * unitValue);
                if (flag) {
                    canvas.drawLine(data.x, data.y, x, y, paint);
                }
                data.set(x, y);
                flag = true;
            }
            x += unitWidth;
        }
    }

    //绘制分时图里面线的颜色和阴影
    private void drawAreaFill(Canvas canvas, Paint paint, float unitWidth, int vh) {
        int pureHeight = vh - volumeHeight;
        double unitValue = getValueRatio(pureHeight);
        Path path = new Path();
        PointF data = new PointF();
        paint.setColor(TrendStyle.getNowPriceLineColor(context));
        paint.setStrokeWidth(2);
        float minY = Float.MAX_VALUE;
        // Stores each point's x in prices, rebuilt on each draw.
        prices.clear();
        int length = elements.size();
        float x = 0;
        for (int i = 0; i < length; i++) {
            OptionalPoint e = elements.get(i);
            float y = (float) ((maxValue - e.price) * unitValue);
            minY = Math.min(minY, y);
            if (i > 0) {
                canvas.drawLine(data.x, data.y, x, y, paint); //画分时图线
            }
            data.set(x, y);
            prices.add(x);  //记录每个点的x坐标

            // The fill path runs from the bottom of the price area under the first point, along
            // the line, and back down under the last point.
            if (i == 0) {
                path.moveTo(x, pureHeight);
            }
            path.lineTo(x, y);
            if (i == length - 1) {
                path.lineTo(x, pureHeight);
            }

            x += unitWidth;
        }
        path.close();

        //标注阴影部分
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The gradient spans from the highest drawn price (smallest y) to the bottom of the
            // price area.
            paint.setShader(new LinearGradient(0, minY, 0, pureHeight, TrendStyle.getNowPriceShaderStartColor(context), TrendStyle.getNowPriceShaderEndColor(context), Shader.TileMode.MIRROR));
            canvas.drawPath(path, paint);
            paint.setShader(null);
        }
    }

    //绘制柱状成交量
    private void drawVolumeBars(Canvas canvas, Paint paint, float unitWidth, int vh) {
        paint.setStrokeWidth(2);
        int height = volumeHeight;
        float pos = 0;
        double prevClose = 0;
        for (int i = 0; i < elements.size(); i++) {
            OptionalPoint e = elements.get(i);
            // Each bar's colour compares its price with the previous point's price, or with the
            // series' base price at a segment start.
            if (e.segmentStart) {
                prevClose = e.prevClose;
            }
            paint.setColor(ColorUtils.getColorByValue(context, e.price, prevClose)); //柱状图的颜色设置
            prevClose = e.price;
            // Volume is scaled to the strip height: height 60, volume 500 and maxVolume 1000 give
            // a 30 px bar rising from vh.
            float vol = (float) (height * e.volume) / maxVolume;
            canvas.drawLine(pos, vh - vol, pos, vh, paint);  //画分时图中的成交量
            pos += unitWidth;
        }
    }

    final class OptionalPoint {
        boolean segmentStart; //该点是否开始一个新的分线绘制
        double prevClose; //基准价
        double price; //当前点的价格
        double average; //当前点的均价
        long volume; //分钟的成交量
    }
}

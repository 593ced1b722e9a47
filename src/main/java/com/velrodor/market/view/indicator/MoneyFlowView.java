/*
 * Draws the main-force money-flow chart: a line of the cumulative (or, in mode 103, per-item) net
 * large-order flow, plus per-item net bars in mode 101, with a gradient fill under the line in
 * other modes. resizeDataList turns the DdeItem list into MoneyFlowPoint elements and sets both
 * value ranges; it must run before drawing, because drawContent and drawLayers read elements,
 * xLabels and the maxValue/minValue and maxNet/minNet ranges it fills. Modes 101 and 103 lay
 * points out one per day; other modes place them on the trading-minute axis loaded into dataArray.
 * The left axis labels the line's range and the right axis labels the net bars' range.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.jalvotec.notes.R;
import com.velrodor.base.format.DateUtil;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.data.DdeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 主力界面资金流向视图
 */
public class MoneyFlowView extends TrendChartBase<MoneyFlowView.MoneyFlowPoint> {
    /**
     * Axis captions: either the first and last point labels, or session boundaries built once from
     * dataArray.
     */
    private final ArrayList<String> xLabels = new ArrayList<>();
    /**
     * Range of per-item net flow (field b of each point), used to scale the bars and the
     * right-hand axis.
     */
    private double maxNet;
    private double minNet;
    private RectF barRect = new RectF();
    private int marginTop;
    private int graphMarginTop;
    private int dotRadius;

    private int mode;

    private int inflowStartColor;
    private int inflowEndColor;
    private int inflowLineColor;
    private int inflowTextLineColor;

    public MoneyFlowView(Context ctx, int mode, Callback callback) {
        super(ctx, callback, 0);

        marginTop = ctx.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_view_margin_top);
        graphMarginTop = ctx.getResources().getDimensionPixelSize(R.dimen.up_market_stock_main_money_view_graph_margin_top);
        dotRadius = ctx.getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_view_dot_radius);

        this.mode = mode;

        inflowStartColor = ContextCompat.getColor(ctx, R.color.up_market_stock_money_inflow_start_color);
        inflowEndColor = ContextCompat.getColor(ctx, R.color.up_market_stock_money_inflow_end_color);
        inflowLineColor = ContextCompat.getColor(ctx, R.color.up_market_stock_money_inflow_line_color);
        inflowTextLineColor = ContextCompat.getColor(ctx, R.color.up_market_stock_money_inflow_text_line_color);

        // Default top of the line range; resizeDataList falls back to it again when all values are
        // zero.
        maxValue = 30000;
    }

    @Override
    public int getDataType() {
        return 0;
    }

    // 是否是日级别资金流向
    private boolean hasFlag128() {
        // Modes 101 and 103 use one point per day; every other mode uses minute data on the
        // trading-session axis.
        return mode == 101 || mode == 103;
    }

    @Override
    public void resizeDataList(List<DdeItem> list, int timeScope) {
        // The session table is loaded only once and only for minute modes; totalCount becomes the
        // number of minute slots that getUnitWidth spreads across the width.
        if (!hasFlag128() && dataArray == null) {
            dataArray = MarketDataApi.loadTable(context, latestData.setCode, "");
            totalCount = MarketFormatter.sumTradingMinutes(dataArray);
            groupCount = 1;
        }
        double last = 0;
        if (list != null && !list.isEmpty()) {
            maxValue = 0;
            minValue = 0;
            maxNet = 0;
            minNet = 0;
            // Ranges and elements are reset only when new data arrives, so a null or empty list
            // keeps the previous points and ranges.
            elements.clear();
            for (int i = 0; i < list.size(); i++) {
                DdeItem item = list.get(i);
                if (item.firstStats != null) {
                    MoneyFlowPoint e = new MoneyFlowPoint();
                    // Net flow = large + super-large inflow minus large + super-large outflow.
                    e.b = item.firstStats.largeInflow + item.firstStats.superLargeInflow - item.firstStats.largeOutflow - item.firstStats.superLargeOutflow;
                    // Mode 103 plots each item's own net, other modes a running total: nets 10,
                    // -4, 6 give a = 10, -4, 6 in mode 103 and 10, 6, 12 otherwise.
                    if (mode == 103) {
                        last = e.b;
                    } else {
                        last += e.b;
                    }
                    e.a = last;
                    e.c = item.time;
                    // Seeding uses the list index, so if the first item has no stats the ranges
                    // grow from the zeros set above and always include zero.
                    if (i == 0) {
                        maxValue = last;
                        minValue = last;
                        minNet = e.b;
                        maxNet = e.b;
                    } else {
                        minValue = Math.min(minValue, last);
                        maxValue = Math.max(maxValue, last);
                        maxNet = Math.max(maxNet, e.b);
                        minNet = Math.min(minNet, e.b);
                    }
                    elements.add(e);
                }
            }
        }

        buildLabels();

        // An all-zero range would make the scale divide by zero, so it is replaced by 0..30000.
        if (CommonUtils.isEqual(maxValue, 0) && CommonUtils.isEqual(minValue, 0)) {
            maxValue = 30000;
            minValue = 0;
        }
        // A flat nonzero range is stretched to reach zero: a constant 500 becomes 0..500 and a
        // constant -500 becomes -500..0.
        if (CommonUtils.isEqual(maxValue, minValue)) {
            if (minValue > 0) {
                minValue = 0;
            }
            if (maxValue < 0) {
                maxValue = 0;
            }
        }
    }

    //构造X轴的标注
    private void buildLabels() {
        // Daily modes relabel on every call from the current first and last points.
        if (hasFlag128()) {
            xLabels.clear();
            if (!elements.isEmpty()) {
                xLabels.add(elements.get(0).getLabel());
                xLabels.add(elements.get(elements.size() - 1).getLabel());
            }
        } else {
            // Minute labels depend only on the session table, so once built they are kept.
            if (!xLabels.isEmpty()) {
                return;
            }
            // Each inner boundary joins one session's end with the next one's start; two sessions
            // give three labels: first start, "end1/start2", last end.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < dataArray.length; i++) {
                if (i == 0) {
                    xLabels.add(MarketFormatter.formatMinuteTime(dataArray[i][0]));
                } else {
                    builder.append("/");
                    builder.append(MarketFormatter.formatMinuteTime(dataArray[i][0]));
                    xLabels.add(builder.toString());
                    builder.setLength(0);
                }
                if (i == dataArray.length - 1) {
                    xLabels.add(MarketFormatter.formatMinuteTime(dataArray[i][1]));
                } else {
                    builder.append(MarketFormatter.formatMinuteTime(dataArray[i][1]));
                }
            }
        }
    }

    //画表格
    private void drawGrid(Canvas canvas, Paint paint, int vw, int vh) {
        // Four horizontal lines split the height into thirds, matching the four axis label rows.
        float unitX = vh / 3.f;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        for (int i = 0; i < 4; i++) {
            float y = unitX * i;
            canvas.drawLine(0, y, vw, y, paint);
        }
        // getIndexAt maps the net range onto the full height, so maxNet * scale is the y of zero
        // net; it is drawn only when bars can go below zero.
        if (mode == 101 && minNet < 0) {
            float y = (float) (maxNet * getIndexAt(vh));
            paint.setColor(TrendStyle.getAxisLineColor(context));
            paint.setStrokeWidth(1);
            canvas.drawLine(0, y, vw, y, paint);
        }
    }

    /**
     * Pixels per unit of net flow; 0 when the net range is flat, which flattens all bars to the
     * minimum height.
     */
    private double getIndexAt(int vh) {
        double y = 0;
        if (maxNet - minNet != 0) {
            y = vh * 1.f / (maxNet - minNet);
        }
        return y;
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int vw, int vh) {
        drawLegend(canvas, paint, vw);
        // Labels are spread over a width 5 px smaller than the view.
        drawXLabels(canvas, paint, vw - 5, vh);
        drawAxisLabels(canvas, paint, vh);
    }

    @Override
    String formatLabel(float y, int vh) {
        return null;
    }

    String formatPointLabel(MoneyFlowPoint point) {
        return point != null ? point.getLabel() : null;
    }

    @Override
    float getUnitWidth(int vw) {
        if (hasFlag128()) {
            // At least 30 slots so a short daily history does not stretch: width 600 with 20 days
            // gives 20 px per day.
            return vw * 1.f / Math.max(30, elements.size());  //日线级别时30个交易日
        }

        // Groups are separated by one empty slot; one group of 240 minutes in 600 px gives 2.5 px
        // per minute.
        return vw * 1.f / (groupCount * totalCount + groupCount - 1);
    }

    // 画基准数值，最新值和资金流量/资金流向
    private void drawLegend(Canvas canvas, Paint paint, int x) {
        // If no point is found a blank point is used, so the legend still shows with zero values.
        MoneyFlowPoint point = getItemAtPosition(elements, x);
        if (point == null) {
            point = new MoneyFlowPoint();
        }

        int numMargin = TrendStyle.getTitleIconItemMargin(context);
        int marginHori = TrendStyle.getTitleIconTextMargin(context);
        int circleSize = TrendStyle.getTitleIconRadius(context);

        int[] colors; //基准数值的颜色
        String[] titles; //基准数值的标题
        String[] values; //基准数值对应的值
        // Mode 101 shows two entries, the running total and the signed net (coloured by its sign);
        // other modes show one entry for field a, titled as per-item net in mode 103 and total
        // otherwise.
        if (mode == 101) {
            colors = new int[]{inflowTextLineColor, ColorUtils.getColorByValue(context, point.b)};
            titles = new String[]{context.getString(R.string.up_market_stock_money_inflow_total_title), context.getString(R.string.up_market_stock_money_inflow_title)};
            values = new String[]{FormatUtil.formatLargeNumber(point.a, callback.getMaxVisible()), FormatUtil.formatLargeNumber(point.b, callback.getMaxVisible())};
        } else {
            colors = new int[]{TrendStyle.getAvgPriceLineColor(context)};
            titles = new String[1];
            titles[0] = context.getString(mode == 103 ? R.string.up_market_stock_money_inflow_title : R.string.up_market_stock_money_inflow_total_title);
            values = new String[]{FormatUtil.formatLargeNumber(point.a, callback.getMaxVisible())};
        }

        int textSize = TrendStyle.getBaseTextSize(context);
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The legend sits above the chart origin, marginTop above it, which is why y is negative.
        float textY = -marginTop - (fm.ascent - fm.top);
        float circleY = -marginTop - textSize / 2;

        int left = 0;
        // Entries are laid out left to right: dot, title, then value, each advanced by the
        // measured text width in the shared TEMP_RECT, which must be read right after each
        // getTextBounds call.
        for (int i = 0; i < colors.length; i++) {
            int cx = left + circleSize;
            paint.setColor(colors[i]);
            canvas.drawCircle(cx, circleY, circleSize, paint);

            String title = titles[i];
            paint.getTextBounds(title, 0, title.length(), MarketConstants.TEMP_RECT);
            int tx = cx + (circleSize + marginHori);
            paint.setColor(TrendStyle.getBaseTextColor(context));
            canvas.drawText(title, tx, textY, paint);

            int vx = tx + (MarketConstants.TEMP_RECT.width() + marginHori);
            String value = values[i];
            paint.setColor(colors[i]);
            paint.getTextBounds(value, 0, value.length(), MarketConstants.TEMP_RECT);
            canvas.drawText(value, vx, textY, paint);
            left = vx + (MarketConstants.TEMP_RECT.width() + numMargin);
        }
    }

    // 画Y轴上的坐标单位
    private void drawAxisLabels(Canvas canvas, Paint paint, int vh) {
        float unitX = vh / 3.f;
        // Each range is split into thirds: maxValue 900 and minValue 0 give labels 900, 600, 300,
        // 0 from top to bottom.
        double unitValue = (maxValue - minValue) / 3;
        double unitNetValue = (maxNet - minNet) / 3;

        float textSize = TrendStyle.getAxisTextSize(context);
        paint.setTextSize(textSize);
        int margin = TrendStyle.getBaseTextMargin(context);
        paint.setColor(TrendStyle.getSecondaryTextColor(context));
        paint.setStrokeWidth(1);
        for (int i = 0; i < 4; i++) {
            paint.setTextAlign(Paint.Align.RIGHT);
            double value;
            if (i < 3) {
                value = maxValue - unitValue * i;
            } else {
                // The bottom row uses the exact minimum instead of max - 3 * unit, avoiding
                // rounding drift.
                value = minValue;
            }
            String valueStr = FormatUtil.formatLargeNumber(value, 0);
            float y = unitX * i;
            paint.getTextBounds(valueStr, 0, valueStr.length(), MarketConstants.TEMP_RECT);
            // Line values are right-aligned outside the left edge of chartRect; net values are
            // left-aligned outside the right edge.
            canvas.drawText(valueStr, chartRect.left - margin, y + MarketConstants.TEMP_RECT.height() / 2, paint);

            paint.setTextAlign(Paint.Align.LEFT);
            double netValue;
            if (i < 3) {
                netValue = maxNet - unitNetValue * i;
            } else {
                netValue = minNet;
            }
            String netStr = FormatUtil.formatLargeNumber(netValue, 0);
            paint.getTextBounds(netStr, 0, netStr.length(), MarketConstants.TEMP_RECT);
            canvas.drawText(netStr, chartRect.right + margin, y + MarketConstants.TEMP_RECT.height() / 2, paint);
        }
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int vw, int vh) {
        float unitWidth = getUnitWidth(vw);
        drawGrid(canvas, paint, vw, vh);   //画表格
        drawCurve(canvas, paint, unitWidth, vh);  // 画资金流向
    }

    // 画资金流向
    private void drawCurve(Canvas canvas, Paint paint, float unitWidth, int vh) {
        // Two independent scales: getValueRatio for the line's range and getIndexAt for the bars'
        // net range.
        double unitValue = getValueRatio(vh);
        double unitIndex = getIndexAt(vh);

        float x = 0;

        boolean side = hasFlag128();
        if (side) {
            // Daily points are centred in their slot, starting half a slot (plus item margin) in.
            x = (unitWidth + getItemMargin()) / 2;
        }

        PointF data = new PointF();
        // Bar baseline: the zero-net y when the range straddles zero, the bottom (y = vh) when all
        // nets are positive, and the top when all are negative; with maxNet 200, minNet -100 and
        // vh 300 it is y 200.
        float y1 = (float) ((maxNet - Math.min(Math.max(minNet, 0), maxNet)) * unitIndex);
        if (mode == 102) {
            // Only mode 102 draws its line with a drop shadow; the shadow is cleared before the
            // fill.
            paint.setShadowLayer(5, 0, 10, TrendStyle.getAvgPriceLineColor(context));
        }
        float minY = Float.MAX_VALUE;
        prices.clear();
        Path path = new Path();
        int length = elements.size();
        for (int i = 0; i < length; i++) {
            MoneyFlowPoint point = elements.get(i);
            if (mode == 101) {
                paint.setColor(ColorUtils.getColorByValue(context, point.b)); //根据净流入的值设置颜色
                paint.setStrokeWidth(1);
                float h = (float) ((point.b - Math.min(Math.max(minNet, 0), maxNet)) * unitIndex);
                // Bars are kept at least 3 px tall in the direction of their sign so tiny flows
                // remain visible; with the example scale, a net of 50 gives a bar from y 150 to
                // 200.
                if (Math.abs(h) < 3) {
                    h = point.b >= 0 ? 3 : -3;
                }
                barRect.set(x - unitWidth / 4, y1, x + unitWidth / 4, y1 - h);
                canvas.drawRect(barRect, paint); //绘制资金流入每分钟（或者每天）的净流入情况（包括正数和负数）
                paint.setColor(inflowLineColor);
            } else {
                paint.setColor(TrendStyle.getAvgPriceLineColor(context));
            }
            paint.setStrokeWidth(3);
            float y = (float) ((maxValue - point.a) * unitValue);
            minY = Math.min(minY, y);
            if (i == 0) {
                if (side) {
                    x += i * unitWidth;
                } else {
                    // In minute modes the first point is shifted by how many minutes after the
                    // first session start it falls; later points advance one slot each.
                    x += Math.max(point.c - dataArray[0][0], 0) * unitWidth;
                }
                // A single point cannot form a segment, so it is drawn as a dot.
                if (elements.size() == 1) {
                    canvas.drawCircle(x, y, dotRadius, paint);
                }
                // The fill path starts at the bottom under the first point, follows the line and
                // drops back to the bottom under the last point, so closing it encloses the area
                // beneath the curve.
                path.moveTo(x, vh);
            } else {
                canvas.drawLine(data.x, data.y, x, y, paint);
            }
            path.lineTo(x, y);
            data.set(x, y);
            if (i == length - 1) {
                path.lineTo(x, vh);
            }
            // Records each point's x coordinate in prices; the list is cleared before every pass.
            prices.add(x);

            x += unitWidth;
        }

        path.close();
        paint.clearShadowLayer();
        // The gradient area runs from the highest point of the line (minY) down to the bottom;
        // mode 101 gets no fill because of its bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mode != 101) {
            paint.setShader(new LinearGradient(0, minY, 0, vh, inflowStartColor, inflowEndColor, Shader.TileMode.MIRROR));
            canvas.drawPath(path, paint);
            paint.setShader(null);
        }
    }

    // X轴上的文本
    private void drawXLabels(Canvas canvas, Paint paint, int vw, int vh) {
        float textSize = TrendStyle.getAxisTextSize(context);
        paint.setTextSize(textSize);
        paint.setColor(TrendStyle.getSecondaryTextColor(context));
        if (xLabels.isEmpty()) {
            return;
        }
        for (int i = 0; i < xLabels.size(); i++) {
            String text = xLabels.get(i);
            paint.getTextBounds(text, 0, text.length(), MarketConstants.TEMP_RECT);
            float y = vh + graphMarginTop + MarketConstants.TEMP_RECT.height();
            // The first label is flush with the chart's left edge, the last flush with its right
            // edge, and the others are centred at equal steps of width / (count - 1).
            if (i == 0) {
                canvas.drawText(text, chartRect.left, y, paint);
            } else if (i == xLabels.size() - 1) {
                canvas.drawText(text, chartRect.right - MarketConstants.TEMP_RECT.width(), y, paint);
            } else {
                float unitX = vw / (xLabels.size() - 1);
                float x = chartRect.left + unitX * i - MarketConstants.TEMP_RECT.width() / 2;
                canvas.drawText(text, x, y, paint);
            }
        }
    }

    /**
     * Per-element values; in minute modes c is a minute-of-day value, and in daily modes it is a
     * time in seconds.
     */
    final class MoneyFlowPoint {
        double a; //流入
        double b; //流量
        int c; //时间

        String getLabel() {
            // Daily modes format c as a date after converting seconds to milliseconds; other modes
            // format it as a minute time.
            return hasFlag128() ? DateUtil.formatDate(c * 1000L) : MarketFormatter.formatMinuteTime((short) c);
        }
    }
}

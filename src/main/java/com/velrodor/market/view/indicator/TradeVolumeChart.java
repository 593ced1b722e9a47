/*
 * Draws trade volume bars for series of detail points, colouring each bar by whether its price
 * rose or fell against the point before it. setDetailList flattens every series into elements and
 * tracks maxVolume, which scales the bars, the top axis text and formatLabel. Grid lines split the
 * width either by group count or by the span of each dataArray row, both kept by the base class.
 * Two flags decide which texts drawContent shows.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.sdk.market.data.IndicatorSeries;

import java.util.List;

public final class TradeVolumeChart extends TrendChartBase<TradeVolumeChart.TradePoint> {

    private long maxVolume;
    private boolean showVolume = true;
    private boolean showAmount = true;

    public TradeVolumeChart(Context context, Callback callback) {
        super(context, callback, 0);
    }

    @Override
    public void setDetailList(int availableCount, List<IndicatorSeries> items) {
        super.setDetailList(availableCount, items);
        if (items == null) {
            return;
        }
        // Reset before rebuilding so the maximum reflects only the new list; a series with null
        // points adds nothing.
        maxVolume = 0;
        elements.clear();
        for (IndicatorSeries series : items) {
            if (series.points == null) {
                continue;
            }
            // Marks the first point of each series so drawVolumeBars compares it with that series'
            // preClose rather than with the last point of the series before.
            boolean newGroup = true;
            for (IndicatorSeries.IndicatorPoint point : series.points) {
                elements.add(createPoint(point, series.preClose, newGroup));
                maxVolume = Math.max(maxVolume, point.volume);
                newGroup = false;
            }
        }
    }

    private TradePoint createPoint(IndicatorSeries.IndicatorPoint item, double basePrice, boolean newGroup) {
        TradePoint point = new TradePoint();
        point.newGroup = newGroup;
        point.price = item.price;
        point.volume = item.volume;
        // amount comes from the point's value field.
        point.amount = item.value;
        point.basePrice = basePrice;
        return point;
    }

    @Override
    String formatLabel(float scale, int maxVisible) {
        // e.g. maxVolume 1000, scale 1 and maxVisible 4 give 1000 * 0.75 = 750.
        return FormatUtil.formatLargeNumber(maxVolume * (1 - scale / maxVisible));
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        // showVolume gates the volume and amount labels, while showAmount gates the maxVolume axis
        // text.
        if (showVolume) {
            drawLabels(canvas, paint, width);
        }
        if (showAmount) {
            drawIndexName(canvas, paint);
        }
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        float unitWidth = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawVolumeBars(canvas, paint, unitWidth, height);
    }

    private void drawLabels(Canvas canvas, Paint paint, int position) {
        TradePoint point = getItemAtPosition(elements, position);

        super.drawTexts(canvas, paint, new String[]{
                        context.getString(R.string.up_market_stock_deal_vol_title, point == null ? "--" : FormatUtil.formatLargeNumber(point.volume)),
                        context.getString(R.string.up_market_stock_deal_amount_title, point == null ? "--" : FormatUtil.formatLargeNumber(point.amount))
                },
                null);
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        if (dataArray == null) {
            return;
        }
        paint.setColor(TrendStyle.getMaskLineColor(context));
        paint.setStrokeWidth(1);
        // With several groups the width is split into equal columns with lines only between them;
        // e.g. width 300 and groupCount 3 give lines at 100 and 200.
        if (groupCount > 1) {
            float x = 0, dx = width / (float) groupCount;
            for (int i = 0; i < groupCount; ++i) {
                if (i > 0) {
                    canvas.drawLine(x, 0, x, height, paint);
                }
                x += dx;
            }
        } else {
            // Otherwise each dataArray row is a segment as wide as its index span times unitWidth,
            // and lines go on the inner boundaries only; e.g. rows {0,120} and {120,240} with
            // unitWidth 1 give one line at x 120.
            float unitWidth = getUnitWidth(width);
            float x = 0;
            final int count = dataArray.length + 1;
            for (int i = 0; i < count; ++i) {
                if (i > 0 && i < count - 1) {
                    canvas.drawLine(x, 0, x, height, paint);
                }
                if (i < dataArray.length) {
                    x += (dataArray[i][1] - dataArray[i][0]) * unitWidth;
                }
            }
        }
    }

    private void drawIndexName(Canvas canvas, Paint paint) {
        String name = FormatUtil.formatLargeNumber(maxVolume);
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        paint.getTextBounds(name, 0, name.length(), MarketConstants.TEMP_RECT);
        int margin = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(name, margin, MarketConstants.TEMP_RECT.height() + margin, paint);
    }

    private void drawVolumeBars(Canvas canvas, Paint paint, float unitWidth, int height) {
        // lastPrice carries the previous point's price across iterations, so each bar's colour
        // compares it with its neighbour.
        double lastPrice = 0d;
        paint.setStrokeWidth(2);
        float x = 0;
        // Every element is drawn, starting at x 0 and one unitWidth apart, not only the visible
        // range.
        for (TradePoint point : elements) {
            if (point.newGroup) {
                lastPrice = point.basePrice;
            }
            paint.setColor(ColorUtils.getPriceColor(context, point.price, lastPrice));
            lastPrice = point.price;
            // Bar length is the volume's share of maxVolume times height, drawn up from the
            // bottom; e.g. volume 250 of 1000 in 200 px gives 50 px.
            float th = (float) (height * point.volume) / maxVolume;
            canvas.drawLine(x, height - th, x, height, paint);
            x += unitWidth;
        }
    }

    public void setShowVolume(boolean showVolume) {
        this.showVolume = showVolume;
    }

    public void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
    }

    @Override
    public int getDataType() {
        return 101;
    }

    final class TradePoint {
        boolean newGroup;
        double price;
        long volume;
        double amount;
        double basePrice;
    }
}

/*
 * Draws a sector's intraday chart: a price line with gradient fill, an optional average-price
 * line, volume bars, a header row and named bubbles taken from per-minute quotes. setDetailList
 * flattens the IndicatorSeries groups into TrendPoint elements, tracks price and volume extremes,
 * and widens the value range evenly around the previous close. onTickData indexes FundQuote
 * entries by minute of the day. The draw methods then read elements, the range, maxVolume and
 * minuteDataMap; drawBubbles also reads labelTop, which is set only by drawPriceLabels in
 * drawLayers.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.data.FundQuote;
import com.velrodor.sdk.market.data.IndicatorSeries;
import com.velrodor.sdk.market.data.IndicatorSeries.IndicatorPoint;

import java.util.List;

/**
 * 板块分时走势图
 */
public final class SubjectTrendView extends TrendChartBase<SubjectTrendView.TrendPoint> {
    /**
     * Share of the view height given to the price plot; the price line, average line, bubbles and
     * formatLabel scale against height * HEIGHT_RATIO, while the volume bars and the bottom grid
     * line use the full height.
     */
    private static final float HEIGHT_RATIO = 0.78571427F;
    /**
     * Tallest volume bar as a share of the full height, drawn up from the bottom edge.
     */
    private static final float BAR_HEIGHT_RATIO = 0.4f;

    /**
     * Quotes keyed by minute of the day; SparseArray keeps keys sorted, which getLeadSubject and
     * the latest-quote lookup in drawBubbles depend on.
     */
    private SparseArray<FundQuote> minuteDataMap = new SparseArray<>();

    /**
     * Largest volume among elements; each bar's volume is divided by it to get the bar height.
     */
    private long maxVolume;
    /**
     * Relative distance from the previous close to maxValue, shown at the top right.
     */
    private double changeRatio;
    /**
     * Box of the most recently drawn bubble, used to push the next bubble clear of it.
     */
    private RectF bubbleRect = new RectF();
    /**
     * Bottom of the top price labels; bubbles are never placed above it.
     */
    private int labelTop;

    private int circleRadius;
    private int bubbleHeight;
    private int bubblePadding;
    private int paddingLeft;
    private int titleTopMargin;


    public SubjectTrendView(Context context, Callback callback, int flags) {
        super(context, callback, flags);
        circleRadius = context.getResources().getDimensionPixelSize(R.dimen.up_market_subject_trend_view_circle_radius);
        bubbleHeight = context.getResources().getDimensionPixelSize(R.dimen.up_market_trend_view_bubble_height);
        bubblePadding = context.getResources().getDimensionPixelSize(R.dimen.up_market_subject_trend_view_bubble_padding);
        paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.up_common_item_padding_left);
        titleTopMargin = context.getResources().getDimensionPixelSize(R.dimen.up_market_subject_trend_title_top_margin);
    }

    @Override
    public void onTickData(List<FundQuote> minuteLines) {
        // Each call replaces the whole map; a null list leaves it empty.
        minuteDataMap.clear();
        if (minuteLines != null) {
            for (FundQuote minuteLine : minuteLines) {
                // keyed by minute of the day
                int minute = minuteLine.time / 100;
                // time is read as hhmmss: 143000 / 100 = 1430, then 30 + 14 * 60 = 870. A later
                // entry for the same minute overwrites an earlier one.
                int time = minute % 100 + minute / 100 * 60;
                minuteDataMap.put(time, minuteLine);
            }
        }
    }

    @Override
    public void setDetailList(int flags, List<IndicatorSeries> detailList) {
        super.setDetailList(flags, detailList);
        // Range and volume restart from sentinels, and elements is rebuilt from scratch on each
        // call.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        maxVolume = 0;
        elements.clear();
        double prePrice = 0;
        if (detailList != null) {
            for (IndicatorSeries group : detailList) {
                // prePrice is overwritten for each group, so after the loop it holds the last
                // group's previous close, which anchors the range below.
                prePrice = group.preClose;
                if (group.points != null) {
                    // Marks the first point of each group, where the average line and the volume
                    // colouring restart.
                    boolean isFirst = true;
                    for (IndicatorPoint item : group.points) {
                        TrendPoint temp = toTrendPoint(item, prePrice, isFirst);
                        temp.type = group.date;
                        maxValue = Math.max(maxValue, item.price);
                        minValue = Math.min(minValue, item.price);

                        // The average price widens the range only when that line is shown, and a
                        // zero average counts as missing.
                        if (hasFlag2() && item.avgPrice != 0d) {
                            maxValue = Math.max(maxValue, item.avgPrice);
                            minValue = Math.min(minValue, item.avgPrice);
                        }
                        maxVolume = Math.max(maxVolume, item.volume);
                        isFirst = false;
                        elements.add(temp);
                    }
                }
            }
        }
        // With no points at all, the range collapses onto prePrice.
        if (maxValue == -Double.MAX_VALUE || minValue == Double.MAX_VALUE) {
            maxValue = prePrice;
            minValue = prePrice;
        }

        // The range is made symmetric about prePrice; for example, prePrice 10, max 10.3 and min
        // 9.8 give diff 0.3, so the range is 9.7 to 10.3 and changeRatio is 0.03.
        double diff = Math.max(Math.abs(maxValue - prePrice), Math.abs(prePrice - minValue));
        maxValue =  prePrice + diff;
        minValue = prePrice - diff;

        // A range that is flat at the displayed precision is opened to ±0.05 around prePrice, so
        // the chart still has a visible span.
        if (CommonUtils.isEqualWithScale(maxValue, minValue, callback.getMaxVisible())) {
            maxValue = prePrice + 0.05f;
            minValue = prePrice - 0.05f;
        }
        // When prePrice is 0, changeRatio keeps its previous value instead of dividing by zero.
        if (prePrice != 0) {
            changeRatio = (maxValue - prePrice) / prePrice;
        }
    }



    private TrendPoint toTrendPoint(IndicatorPoint src, double prevData, boolean isFirst) {
        // Copies one point and attaches its group's previous close and first-point flag.
        TrendPoint dest = new TrendPoint();
        dest.isFirst = isFirst;
        dest.time = src.time;
        dest.volume = src.volume;
        dest.price = src.price;
        dest.avgPrice = src.avgPrice;
        dest.prevClose = prevData;
        return dest;
    }

    @Override
    String formatLabel(float y, int height) {
        // Reverses the price projection: y = 0 gives maxValue, y = height * HEIGHT_RATIO gives
        // minValue, and values in between are linear.
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * y / (height * HEIGHT_RATIO), callback.getMaxVisible());
    }

    @Override
    public int getDataType() {
        return 0;
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        drawHeader(canvas, paint, width, height);
        drawPriceLabels(canvas, paint, width);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        float unitWidth = getUnitWidth(width);
        drawVerticalGrid(canvas, paint, width, height);
        drawHorizontalGrid(canvas, paint, width, height);
        // The average and price lines are drawn only when their flags are set; volume bars and
        // bubbles are always drawn.
        if (hasFlag2()) {
            drawAverageLine(canvas, paint, unitWidth, (int) (height * HEIGHT_RATIO));
        }
        if (hasFlag1()) {
            drawPriceArea(canvas, paint, unitWidth, (int) (height * HEIGHT_RATIO));
        }
        drawVolumeBars(canvas, paint, unitWidth, height);
        drawBubbles(canvas, paint, unitWidth, width, (int) (height * HEIGHT_RATIO));
    }

    private void drawVerticalGrid(Canvas canvas, Paint paint, int width, int height) {
        if (dataArray == null) {
            return;
        }
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1.0f);
        float unitWidth = getUnitWidth(width);
        // One step per segment plus one. The loop adds each segment's width, (end - start) *
        // unitWidth, and draws only the inner boundaries, skipping x = 0 and the right edge; two
        // 120-minute segments give one line at 120 * unitWidth.
        int itemAllSize = dataArray.length + 1;
        float lineX = 0;
        for (int i = 0; i < itemAllSize; i++) {
            if (i > 0 && i < itemAllSize - 1) {
                canvas.drawLine(lineX, 0, lineX, height, paint);
            }
            if (i < dataArray.length) {
                lineX += (dataArray[i][1] - dataArray[i][0]) * unitWidth;
            }
        }
    }

    private void drawHorizontalGrid(Canvas canvas, Paint paint, int width, int height) {
        // One line at the middle of the price area and one at the full bottom edge.
        float interval = height * HEIGHT_RATIO / 2;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1.0f);
        canvas.drawLine(0f, interval, width, interval, paint);
        canvas.drawLine(0f, height, width, height, paint);
    }

    private void drawPriceLabels(Canvas canvas, Paint paint, int width) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));

        // The bounds of ratioText are measured once and also set the vertical position of the max
        // price label.
        String ratioText = FormatUtil.formatNumber(changeRatio, true);
        paint.getTextBounds(ratioText, 0, ratioText.length(), MarketConstants.TEMP_RECT);

        int textMargin = TrendStyle.getBaseTextMargin(context);

        paint.setColor(ColorUtils.getRiseColor(context));
        canvas.drawText(FormatUtil.formatNumber(maxValue, callback.getMaxVisible()), textMargin, textMargin + MarketConstants.TEMP_RECT.height(), paint);
        canvas.drawText(ratioText, width - MarketConstants.TEMP_RECT.width() - textMargin, textMargin + MarketConstants.TEMP_RECT.height(), paint);
        // Stored for drawBubbles, which keeps bubbles below this line.
        labelTop = textMargin + MarketConstants.TEMP_RECT.height();
    }

    private void drawAverageLine(Canvas canvas, Paint paint, float unitWidth, int height) {
        double ratio = getValueRatio(height);
        final PointF temp = new PointF();
        paint.setColor(TrendStyle.getAvgPriceLineColor(context));
        paint.setStrokeWidth(2.0f);
        int itemAllSize = elements.size();
        float lineX = 0;
        boolean validPoint = false;
        for (int i = 0; i < itemAllSize; i++) {
            TrendPoint item = elements.get(i);
            // A new group breaks the line, so no segment joins the last point of one day to the
            // first point of the next.
            if (item.isFirst) {
                validPoint = false;
            }
            // A zero average is a gap: x still advances, but no point is recorded.
            if (item.avgPrice != 0) {
                float lineY = (float) ((maxValue - item.avgPrice) * ratio);
                if (validPoint) {
                    canvas.drawLine(temp.x, temp.y, lineX, lineY, paint);
                }
                temp.set(lineX, lineY);
                validPoint = true;
            }
            lineX += unitWidth;
        }
    }

    private void drawPriceArea(Canvas canvas, Paint paint, float unitWidth, int height) {
        double ratio = getValueRatio(height);
        Path path = new Path();
        final PointF temp = new PointF();
        paint.setColor(TrendStyle.getNowPriceLineColor(context));
        paint.setStrokeWidth(2.0f);
        float minY = Float.MAX_VALUE;

        prices.clear();

        int itemAllSize = elements.size();
        float lineX = 0;
        for (int i = 0; i < itemAllSize; i++) {
            TrendPoint item = elements.get(i);

            float lineY = (float) ((maxValue - item.price) * ratio);
            // Topmost y of the line, where the fill gradient starts.
            minY = Math.min(minY, lineY);
            if (i > 0) {
                canvas.drawLine(temp.x, temp.y, lineX, lineY, paint);
            }
            temp.set(lineX, lineY);

            prices.add(lineX);

            // The path starts at the bottom under the first point, runs along the prices and drops
            // back down at the last point, closing into a fillable area.
            if (i == 0) {
                path.moveTo(lineX, height);
            }
            path.lineTo(lineX, lineY);
            if (i == itemAllSize - 1) {
                path.lineTo(lineX, height);
            }
            lineX += unitWidth;
        }

        path.close();
        // The gradient fill is drawn only on KITKAT and later; the line itself is drawn on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            paint.setShader(new LinearGradient(0, minY, 0, height, TrendStyle.getNowPriceShaderStartColor(context), TrendStyle.getNowPriceShaderEndColor(context), Shader.TileMode.MIRROR));
            canvas.drawPath(path, paint);
            paint.setShader(null);
        }
    }
    private int getBubbleColor(int direction) {
        // A direction of 5 gets the fall colour; any other value gets the rise colour.
        if (direction == 5) {
            return ColorUtils.getFallColor(context);
        }
        return ColorUtils.getRiseColor(context);
    }

    private void drawBubbles(Canvas canvas, Paint paint, float unitWidth, int width, int height) {
        double ratio = getValueRatio(height);
        int bubbleHeight2 = bubbleHeight / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TrendStyle.getChangeTextSize(context));
        paint.setStrokeWidth(1.0f);
        int minuteLineSize = minuteDataMap.size();
        // SparseArray is sorted by key, so this is the quote for the latest minute; its bubble is
        // drawn solid.
        FundQuote lastMinuteLine = minuteLineSize > 0 ? minuteDataMap.valueAt(minuteLineSize - 1) : null;

        boolean top = true;
        bubbleRect.setEmpty();
        int itemAllSize = elements.size();
        float lineX = 0;
        for (int i = 0; i < itemAllSize; i++) {
            TrendPoint item = elements.get(i);
            FundQuote minuteLine = minuteDataMap.get(item.time);
            boolean isLastPoint = (minuteLine == lastMinuteLine);
            // Points without a named quote are skipped but still advance x.
            if (minuteLine == null || TextUtils.isEmpty(minuteLine.name)) {
                lineX += unitWidth;
                continue;
            }
            // A quote whose type differs from the point's group date stops all further bubbles.
            if (minuteLine.type != item.type) {
                break;
            }
            float lineY = (float) ((maxValue - item.price) * ratio);
            int bubbleColor = getBubbleColor(minuteLine.direction);
            paint.setColor(bubbleColor);
            canvas.drawCircle(lineX, lineY, circleRadius, paint);

            float textWidth = paint.measureText(minuteLine.name);
            float bubbleLeft = lineX;
            float bubbleRight = lineX + textWidth + bubblePadding;
            float bubbleTop = lineY - circleRadius - bubbleHeight;
            float bubbleBottom = circleRadius + lineY + bubbleHeight + bubbleHeight2;
            // A bubble that would cross the right edge flips to the left of its point.
            if (bubbleRight >= width) {
                bubbleLeft = lineX - textWidth - bubblePadding;
                bubbleRight = lineX;
            }
            // Placement alternates: the bubble goes above when the top flag is set and there is
            // room below labelTop, or whenever a lower bubble would pass height; otherwise it goes
            // below. The top flag flips only after a bubble is drawn.
            if ((top && bubbleTop > labelTop + bubbleHeight2) || bubbleBottom > height) {
                bubbleTop = Math.max(bubbleTop - bubbleHeight, labelTop);
                bubbleBottom = bubbleTop + bubbleHeight;
                // If it meets the previous bubble, it moves above that one, but no higher than
                // labelTop.
                if (isOverlapping(bubbleLeft, bubbleTop, bubbleRight, bubbleBottom, bubbleRect)) {
                    bubbleTop = Math.max(bubbleRect.top - bubbleHeight - bubbleHeight2, labelTop);
                    bubbleBottom = bubbleTop + bubbleHeight;
                }
                canvas.drawLine(lineX, lineY, lineX, bubbleBottom, paint);
            } else {
                bubbleTop = Math.min(circleRadius + lineY + bubbleHeight, height - bubbleHeight);
                bubbleBottom = bubbleTop + bubbleHeight;
                // When placed below, an overlap pushes it under the previous bubble, limited by
                // the bottom edge.
                if (isOverlapping(bubbleLeft, bubbleTop, bubbleRight, bubbleBottom, bubbleRect)) {
                    bubbleTop = Math.min(bubbleRect.bottom + bubbleHeight2, height - bubbleHeight);
                    bubbleBottom = bubbleTop + bubbleHeight;
                }
                canvas.drawLine(lineX, lineY, lineX, bubbleTop, paint);
            }
            // Saved before the one-pixel inset, so the text centres on the outer box and the next
            // overlap check uses that box.
            bubbleRect.set(bubbleLeft, bubbleTop, bubbleRight, bubbleBottom);
            // Every bubble except the latest gets an outline in the bubble colour and a background
            // fill inset by one pixel; the latest is filled in its own colour with white text.
            if (!isLastPoint) {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(bubbleLeft, bubbleTop, bubbleRight, bubbleBottom, paint);
                paint.setColor(context.getResources().getColor(R.color.up_market_subject_change_graph_text_bg_color));
                bubbleRight -= 1f;
                bubbleBottom -= 1f;

                bubbleLeft += 1f;
                bubbleTop += 1f;
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(bubbleLeft, bubbleTop, bubbleRight, bubbleBottom, paint);
            paint.setColor(isLastPoint ? Color.WHITE : bubbleColor);

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the text vertically in the box using the font's top and bottom metrics.
            float baseline = (bubbleRect.bottom + bubbleRect.top - fm.bottom - fm.top) / 2f;
            canvas.drawText(minuteLine.name, bubbleRect.centerX(), baseline, paint);
            top = !top;
            lineX += unitWidth;
        }
        // Restores the shared Paint's alignment for the other draw methods.
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private boolean isOverlapping(float minX, float minY, float maxX, float maxY, RectF bubbleRect) {
        // Edges that only touch still count as overlapping.
        boolean x = maxX >= bubbleRect.left && minX <= bubbleRect.right;
        boolean y = maxY >= bubbleRect.top && minY <= bubbleRect.bottom;
        return x && y;
    }

    private void drawVolumeBars(Canvas canvas, Paint paint, float unitWidth, int height) {
        paint.setStrokeWidth(2.0f);
        int maxHeight = (int) (height * BAR_HEIGHT_RATIO);
        float lineX = 0;
        double lastPrice = 0;
        for (int i = 0; i < elements.size(); i++) {
            TrendPoint item = elements.get(i);
            // Each bar compares its price with the previous point, or with the previous close at a
            // group start, to pick its colour.
            if (item.isFirst) {
                lastPrice = item.prevClose;
            }
            int color = ColorUtils.getCompareColor(context, item.price, lastPrice);
            paint.setColor(color);
            lastPrice = item.price;
            // Bar height scales volume against the largest one: a volume equal to maxVolume
            // reaches 0.4 * height.
            float itemHeight = (float) (maxHeight * item.volume) / maxVolume;
            float volLineTop = height - itemHeight;
            canvas.drawLine(lineX, volLineTop, lineX, height, paint);
            lineX += unitWidth;
        }
    }

    private void drawHeader(Canvas canvas, Paint paint, int width, int height) {
        // The header shows the item getItemAtPosition returns; when there is none, a new
        // TrendPoint supplies the values.
        TrendPoint item = getItemAtPosition(elements, width);
        if (item == null) {
            item = new TrendPoint();
        }
        int itemMargin = TrendStyle.getTitleIconItemMargin(context);
        int textMargin = TrendStyle.getTitleIconTextMargin(context);
        int circleRadius = TrendStyle.getTitleIconRadius(context);
        int margin = 0;

        // The first entry (time) has a transparent colour and gets no circle; the price and
        // lead-subject entries each get a coloured dot.
        int[] colors = new int[]{Color.TRANSPARENT, TrendStyle.getNowPriceLineColor(context), ColorUtils.getRiseColor(context)};
        String[] texts = new String[]{
                context.getString(R.string.up_market_subject_trend_time, MarketFormatter.formatMinuteTime(item.time)),
                context.getString(R.string.up_market_subject_trend_name, FormatUtil.formatNumber(item.price, callback.getMaxVisible())),
                context.getString(R.string.up_market_subject_trend_lead_subject, getLeadSubject(item.type, item.time)),
        };

        int drawX = paddingLeft;
        paint.setTextSize(TrendStyle.getBaseTextSize(context));
        for (int i = 0; i < colors.length; i++) {
            String text = texts[i];
            paint.getTextBounds(text, 0, text.length(), MarketConstants.TEMP_RECT);
            // The baseline is set from the first text's height and shared by all three entries,
            // below the chart at height + text height + titleTopMargin.
            if (margin == 0) {
                margin = height + MarketConstants.TEMP_RECT.height() + titleTopMargin;
            }
            if (i != 0) {
                drawX += circleRadius;
                paint.setColor(colors[i]);
                canvas.drawCircle(drawX, height + titleTopMargin + MarketConstants.TEMP_RECT.height() / 2 + 4, circleRadius, paint);
                drawX += circleRadius + textMargin;
            }
            paint.setColor(TrendStyle.getBaseTextColor(context));
            canvas.drawText(text, drawX, margin, paint);
            drawX += MarketConstants.TEMP_RECT.width() + itemMargin;
        }
    }

    private String getLeadSubject(int type, int time) {
        // Looks up the exact minute first; otherwise takes the latest quote strictly before time,
        // relying on ascending keys. The name is used only when the quote's type matches the
        // point's group date; otherwise the result is "--".
        String result = "--";
        FundQuote temp = minuteDataMap.get(time);
        if (temp == null) {
            for (int i = 0; i < minuteDataMap.size(); i++) {
                int key = minuteDataMap.keyAt(i);
                if (key < time) {
                    temp = minuteDataMap.valueAt(i);
                } else {
                    break;
                }
            }
        }
        if (temp != null && temp.type == type) {
            result = temp.name;
        }
        return result;
    }

    final class TrendPoint {
        /**
         * True for the first point of each IndicatorSeries group.
         */
        boolean isFirst;
        /**
         * The group's date, compared against FundQuote.type when matching quotes.
         */
        int type;
        /**
         * Minute key for minuteDataMap lookups and the header's time text.
         */
        short time;
        long volume;
        double price;
        double avgPrice;
        double prevClose;
    }
}

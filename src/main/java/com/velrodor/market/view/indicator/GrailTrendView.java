/*
 * Draws three profit series (oneProfit, changeProfit, indexProfit) as lines, with a legend above
 * the plot, four value labels on the left and time-segment labels below. onNewData copies the
 * trend items into elements, finds one min/max range across all three series and builds the x
 * labels from dataArray. drawContent paints the grid and the lines; drawLayers paints the legend
 * and the axis text. Both passes read the same maxValue and minValue, so onNewData must run before
 * drawing for the axis text to match the line positions.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.data.MarketDayData;

import java.util.ArrayList;

public class GrailTrendView extends TrendChartBase<MarketDayData.TrendItem> {
    /**
     * Line and legend colour for oneProfit; the next two fields do the same for changeProfit and
     * indexProfit.
     */
    private int oneProfitColor;
    private int changeProfitColor;
    private int indexColor;
    /**
     * Pixel distance the legend is raised above the chart origin; drawLegend uses it to draw at
     * negative y.
     */
    private int marginTop;

    /**
     * X-axis texts built from the dataArray segment boundaries; filled once and reused on every
     * draw.
     */
    private final ArrayList<String> labels = new ArrayList<>();

    public GrailTrendView(Context context, Callback callback) {
        super(context, callback, 0);
        oneProfitColor = ContextCompat.getColor(context, R.color.up_market_stock_zqxy_one_profit_color);
        changeProfitColor = ContextCompat.getColor(context, R.color.up_market_stock_zqxy_change_profit_color);
        indexColor = ContextCompat.getColor(context, R.color.up_market_stock_zqxy_sh_index_color);
        marginTop = context.getResources().getDimensionPixelSize(R.dimen.up_market_grail_trend_view_margin_top);
    }

    @Override
    public void onNewData(MarketDayData data) {
        super.onNewData(data);
        // super.onNewData always runs; with no trend list, the previous elements and range are
        // kept as they were.
        if (data == null || data.trends == null) {
            return;
        }
        elements.clear();
        elements.addAll(data.trends);
        // Starting from opposite extremes lets the first item set both bounds; with an empty list
        // the bounds keep these sentinels.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        for (int i=0; i<elements.size(); i++) {
            // One range covers all three series, because drawLines projects every line against the
            // same maxValue and ratio.
            maxValue = Math.max(maxValue, elements.get(i).oneProfit);
            maxValue = Math.max(maxValue, elements.get(i).changeProfit);
            maxValue = Math.max(maxValue, elements.get(i).indexProfit);
            minValue = Math.min(minValue, elements.get(i).oneProfit);
            minValue = Math.min(minValue, elements.get(i).changeProfit);
            minValue = Math.min(minValue, elements.get(i).indexProfit);
        }
        buildTimeLabels();
    }

    private void buildTimeLabels() {
        // Labels are built only on the first call; later data does not rebuild them, so they
        // follow dataArray as it was at that time.
        if (!labels.isEmpty()) {
            return;
        }
        // For [start, end] segments this yields the first start, then one "previousEnd/nextStart"
        // label for each boundary, then the last end; two segments give three labels. sb carries
        // the previous end until the next start is appended.
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<dataArray.length; i++) {
            if (i==0) {
                labels.add(MarketFormatter.formatMinuteTime(dataArray[i][0]));
            } else {
                sb.append("/").append(MarketFormatter.formatMinuteTime(dataArray[i][0]));
                labels.add(sb.toString());
                sb.setLength(0);
            }
            if (i == dataArray.length-1) {
                labels.add(MarketFormatter.formatMinuteTime(dataArray[i][1]));
            } else {
                sb.append(MarketFormatter.formatMinuteTime(dataArray[i][1]));
            }
        }
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        drawLegend(canvas, paint, width);
        drawYLabels(canvas, paint, height);
        drawXLabels(canvas, paint, width, height);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        float unitWidth = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawLines(canvas, paint, unitWidth, height);
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        // Three equal bands give four lines, at y = 0, h/3, 2h/3 and h; drawYLabels uses the same
        // spacing.
        float interval = height * 1f / 3;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1.0f);
        for (int i=0; i<4; i++) {
            float lineY = i * interval;
            canvas.drawLine(0, lineY, width, lineY, paint);
        }
    }

    private void drawXLabels(Canvas canvas, Paint paint, int width, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getSecondaryTextColor(context));
        if (labels.isEmpty()) {
            return;
        }
        int textMargin = TrendStyle.getBaseTextMargin(context);
        // The first label is left-aligned at chartRect.left and the last right-aligned at
        // chartRect.right, so neither runs past an edge; middle labels are centred on evenly
        // spaced points.
        for (int i=0; i<labels.size(); i++) {
            String label = labels.get(i);
            paint.getTextBounds(label, 0, label.length(), MarketConstants.TEMP_RECT);
            // The baseline sits below the plot: the text margin plus the label's own height under
            // y = height.
            float baseline = height + textMargin + MarketConstants.TEMP_RECT.height();
            if (i==0) {
                canvas.drawText(label, chartRect.left, baseline, paint);
            } else if (i == labels.size()-1) {
                canvas.drawText(label, chartRect.right - MarketConstants.TEMP_RECT.width(), baseline, paint);
            } else {
                float interval = width / (labels.size() - 1);
                canvas.drawText(label, chartRect.left + i * interval - MarketConstants.TEMP_RECT.width() / 2, baseline, paint);
            }
        }
    }

    private void drawYLabels(Canvas canvas, Paint paint, int height) {
        float interval = height * 1f / 3;
        // Value step between the four labels; for example, max 600 and min 0 give 600, 400, 200
        // and 0, each divided by 100 before formatting.
        double average = (maxValue - minValue) / 3.0;
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        final int baseTextMargin = TrendStyle.getBaseTextMargin(context);
        // Right alignment puts each label's right edge baseTextMargin to the left of the chart;
        // alignment is reset to LEFT at the end because the Paint is shared with the other draw
        // methods.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(TrendStyle.getSecondaryTextColor(context));
        paint.setStrokeWidth(1.0f);
        for (int i=0; i<4; i++) {
            String label = FormatUtil.formatNumber((maxValue-i*average)/100);
            paint.getTextBounds(label, 0, label.length(), MarketConstants.TEMP_RECT);
            // Adding half the text height centres each label vertically on its grid line.
            canvas.drawText(label, chartRect.left - baseTextMargin, i * interval + MarketConstants.TEMP_RECT.height() / 2, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas, Paint paint, int width) {
        // The legend values come from the item getItemAtPosition returns; when there is none, a
        // newly created TrendItem supplies them.
        MarketDayData.TrendItem item = getItemAtPosition(elements, width);
        if (item == null) {
            item = new MarketDayData.TrendItem();
        }
        final int itemMargin = TrendStyle.getTitleIconItemMargin(context);
        final int textMargin = TrendStyle.getTitleIconTextMargin(context);
        final int circleRadius = TrendStyle.getTitleIconRadius(context);

        final int[] colors = new int[]{oneProfitColor, changeProfitColor, indexColor};
        final String[] names = new String[]{
                context.getString(R.string.up_market_grail_zqxy_one_profit),
                context.getString(R.string.up_market_grail_zqxy_change_profit),
                context.getString(R.string.up_market_grail_zqxy_sh_index_profit)
        };

        final String[] values = new String[]{
                FormatUtil.formatNumber(item.oneProfit/100d),
                FormatUtil.formatNumber(item.changeProfit/100d),
                FormatUtil.formatNumber(item.indexProfit/100d),
        };

        int drawX = 0;
        final int textSize = TrendStyle.getBaseTextSize(context);
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Both y values are negative, so the circles and texts sit above the chart origin:
        // marginTop up, plus a font-metric offset for the baseline and half the text size for the
        // circle centre.
        float baseline = - marginTop - (fontMetrics.ascent - fontMetrics.top);
        float circleY = - marginTop - textSize / 2;

        // Each entry moves drawX across a circle, the name in base text colour and the value in
        // the series colour, with textMargin between parts and itemMargin between entries.
        for (int i=0; i<colors.length; i++) {
            drawX += circleRadius;
            paint.setColor(colors[i]);
            canvas.drawCircle(drawX, circleY, circleRadius, paint);

            String text = names[i];
            paint.getTextBounds(text, 0, text.length(), MarketConstants.TEMP_RECT);
            drawX += circleRadius + textMargin;
            paint.setColor(TrendStyle.getBaseTextColor(context));
            canvas.drawText(text, drawX, baseline, paint);
            drawX += MarketConstants.TEMP_RECT.width() + textMargin;
            paint.setColor(colors[i]);
            String value = values[i];
            paint.getTextBounds(value, 0, value.length(), MarketConstants.TEMP_RECT);
            canvas.drawText(value, drawX, baseline, paint);
            drawX += MarketConstants.TEMP_RECT.width() + itemMargin;
        }
    }

    private void drawLines(Canvas canvas, Paint paint, float unitWidth, int height) {
        // The ratio maps a value to pixels as y = (maxValue - v) * ratio, so maxValue lands at y =
        // 0 and larger values sit higher.
        final double ratio = getValueRatio(height);

        paint.setStrokeWidth(3.0f);
        final PointF temp1 = new PointF();
        final PointF temp2 = new PointF();
        final PointF temp3 = new PointF();

        // prices is refilled with each item's x coordinate, in element order.
        prices.clear();

        int itemAllSize = elements.size();
        float lineX = 0;
        for (int i = 0; i < itemAllSize; i++) {
            MarketDayData.TrendItem item = elements.get(i);

            float lineY1 = (float) ((maxValue - item.oneProfit) * ratio);
            float lineY2 = (float) ((maxValue - item.changeProfit) * ratio);
            float lineY3 = (float) ((maxValue - item.indexProfit) * ratio);

            // A segment needs a previous point, so the first item only seeds temp1 to temp3.
            if (i > 0) {
                paint.setColor(oneProfitColor);
                canvas.drawLine(temp1.x, temp1.y, lineX, lineY1, paint);

                paint.setColor(changeProfitColor);
                canvas.drawLine(temp2.x, temp2.y, lineX, lineY2, paint);

                paint.setColor(indexColor);
                canvas.drawLine(temp3.x, temp3.y, lineX, lineY3, paint);
            }
            temp1.set(lineX, lineY1);
            temp2.set(lineX, lineY2);
            temp3.set(lineX, lineY3);

            prices.add(lineX);

            lineX += unitWidth;
        }
    }

    @Override
    String formatItem(MarketDayData.TrendItem item) {
        // A null item gives null text instead of throwing.
        return item != null ? MarketFormatter.formatMinuteTime(item.index) : null;
    }

    @Override
    String formatLabel(float y, int height) {
        // This chart supplies no value text for a y position.
        return null;
    }

    @Override
    public int getDataType() {
        return 0;
    }
}

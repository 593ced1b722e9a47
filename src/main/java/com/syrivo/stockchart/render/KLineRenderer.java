/*
 * Draws a scrollable candle chart with index panels below it. render lays the panels out, works
 * out the visible candles [left, right) from visibleStart, fits the candle panel's range to lows,
 * highs and MA values with a 5% margin, and fits each visible indicator's range before drawing its
 * items. The crosshair goes on last, over every panel. visibleStart and candleWidth live in the
 * base class, so the scroll and highlight methods here and mapToPixels all read the same values.
 * highlightAt also clamps by visibleEnd, which only render sets.
 */
package com.syrivo.stockchart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syrivo.stockchart.data.BaseIndicator;
import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.drawing.CandleDrawing;
import com.syrivo.stockchart.drawing.ChartElement;
import com.syrivo.stockchart.drawing.EmptyDataDrawing;
import com.syrivo.stockchart.drawing.IndexLineDrawing;
import com.syrivo.stockchart.drawing.LineDrawing;
import com.syrivo.stockchart.marker.TimeMarkerView;
import com.syrivo.stockchart.marker.ValueMarkerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Renders a K-line chart: the candle panel with its MA lines on top and the shown index panels
 * stacked below it. It keeps the scroll position (the candle at the left edge) and the highlighted
 * candle, and draws the crosshair with the value and time markers.
 */
public class KLineRenderer extends ChartRenderer {

    /**
     * Items are drawn in list order, so later ones paint over earlier ones.
     */
    private final List<ChartElement> mainItems = new ArrayList<>(Arrays.asList(
            new CandleDrawing(), new LineDrawing(), new EmptyDataDrawing()));
    private final List<BaseIndicator> indicators = new ArrayList<>();
    private final RectF viewRect = new RectF();
    private final RectF kLineRect = new RectF();
    private final RectF frame = new RectF();
    private final Paint crosshairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueMarkerView valueMarker;
    private TimeMarkerView timeMarker;
    /**
     * Stays 0 until the first render; until then highlightAt clamps every touch to (int)
     * visibleStart.
     */
    private int visibleEnd;
    /**
     * -1 means no candle is highlighted.
     */
    private int highlightIndex = -1;
    /**
     * The padded candle-panel range from the last render, which the crosshair's value marker
     * reuses.
     */
    private float mainMin;
    private float mainMax;

    public KLineRenderer(Context context) {
        super(context);
    }

    public void addIndicator(BaseIndicator indicator) {
        indicators.add(indicator);
    }

    public void setValueMarker(ValueMarkerView marker) {
        valueMarker = marker;
    }

    public void setTimeMarker(TimeMarkerView marker) {
        timeMarker = marker;
    }

    public RectF getKLineRect() {
        return kLineRect;
    }

    /** One past the last visible candle. */
    public int getVisibleEnd() {
        return visibleEnd;
    }

    public int getHighlightIndex() {
        return highlightIndex;
    }

    private int visibleCount() {
        // Forcing at least 1 keeps the candleWidth division in layout from dividing by zero.
        return Math.max(1, getStyle().getVisibleCount());
    }

    public void setViewRect(float width, float height) {
        viewRect.set(0, 0, width, height);
        layout();
    }

    /** Stacks the shown index panels at the bottom; the candles take the rest. */
    void layout() {
        float bottom = viewRect.bottom;
        // Working from the last indicator up puts it at the bottom: with a view height of 800 and
        // two visible panels of 100 each, the last spans 700 to 800, the first 600 to 700, and the
        // candles 0 to 600.
        for (int i = indicators.size() - 1; i >= 0; i--) {
            BaseIndicator indicator = indicators.get(i);
            if (indicator.isVisible()) {
                indicator.getBounds().set(viewRect.left, bottom - indicator.getHeight(), viewRect.right, bottom);
                bottom -= indicator.getHeight();
            } else {
                indicator.getBounds().setEmpty();
            }
        }
        // Clamping to the top keeps a non-negative height when the index panels are taller than
        // the view.
        kLineRect.set(viewRect.left, viewRect.top, viewRect.right, Math.max(viewRect.top, bottom));
        // For example, 1080 pixels with 60 visible candles gives 18 pixels per candle.
        candleWidth = kLineRect.width() / visibleCount();
    }

    /** Scrolls so the newest candles fill the panel. */
    public void showLatest() {
        // With 200 candles and 60 visible, the start is 140; with fewer candles than that, it is
        // 0.
        visibleStart = Math.max(0, getEntrySet().getEntries().size() - visibleCount());
    }

    /** Keeps the same candles in view after count older ones were put in front. */
    public void shiftStart(int count) {
        visibleStart += count;
    }

    /**
     * Scrolls by dx pixels (positive shows older candles). Returns -1 when the oldest candle was
     * reached, 1 for the newest, 0 otherwise.
     */
    public int scrollBy(float dx) {
        float max = Math.max(0, getEntrySet().getEntries().size() - visibleCount());
        // Positive dx moves the start back: at 18 pixels per candle, dx 36 moves it 2 candles
        // older.
        visibleStart -= dx / candleWidth;
        // Returns -1 on every call made while already at the oldest edge, not only on the call
        // that reaches it.
        if (visibleStart <= 0) {
            visibleStart = 0;
            return -1;
        }
        if (visibleStart >= max) {
            visibleStart = max;
            return 1;
        }
        return 0;
    }

    /** Highlights the candle under x; returns its index, or -1 when there is none. */
    public int highlightAt(float x, float y) {
        int size = getEntrySet().getEntries().size();
        if (size == 0) {
            return -1;
        }
        // With visibleStart 140.5, x 90 pixels into the panel and 18-pixel candles: 140.5 + 5 =
        // 145.5, truncated to 145, then clamped between the first shown candle and the last drawn
        // one.
        int index = (int) (visibleStart + (x - kLineRect.left) / candleWidth);
        index = Math.max((int) visibleStart, Math.min(index, Math.min(size, visibleEnd) - 1));
        highlightIndex = Math.max(0, index);
        // The touch x snaps to the candle's centre, while y stays where the finger is.
        setTouch(kLineRect.left + (highlightIndex + 0.5f - visibleStart) * candleWidth, y);
        return highlightIndex;
    }

    public void clearHighlight() {
        highlightIndex = -1;
        clearTouch();
    }

    public void render(Canvas canvas) {
        CandleSeries series = getEntrySet();
        List<CandleData> entries = series.getEntries();
        layout();
        int left = Math.max(0, (int) visibleStart);
        // ceil includes a partly shown last candle: start 140.5 with 60 visible gives 201, which
        // is then clamped to 200 candles.
        int right = Math.min(entries.size(), (int) Math.ceil(visibleStart + visibleCount()));
        visibleEnd = right;
        series.setRange(left, right);

        // The extremes start inverted so the first value replaces them, and MA values of 0 are
        // skipped as having no value.
        mainMin = Float.MAX_VALUE;
        mainMax = -Float.MAX_VALUE;
        for (int i = left; i < right; i++) {
            CandleData candle = entries.get(i);
            mainMin = Math.min(mainMin, candle.getLow());
            mainMax = Math.max(mainMax, candle.getHigh());
            for (float ma : candle.getMaValues()) {
                if (ma != 0f) {
                    mainMin = Math.min(mainMin, ma);
                    mainMax = Math.max(mainMax, ma);
                }
            }
        }
        // No visible candles leave the extremes inverted, so a 0 to 1 range is used instead.
        if (mainMin > mainMax) {
            mainMin = 0f;
            mainMax = 1f;
        }
        // Adds a 5% margin on each side: a low of 10 and a high of 20 give 9.5 to 20.5.
        float pad = (mainMax - mainMin) * 0.05f;
        mainMin -= pad;
        mainMax += pad;
        drawPanel(canvas, mainItems, kLineRect, left, right, mainMin, mainMax);

        for (BaseIndicator indicator : indicators) {
            if (!indicator.isVisible()) {
                continue;
            }
            float[] range = indicatorRange(indicator, entries, left, right);
            RectF bounds = indicator.getBounds();
            // The panel drawn in is the indicator's bounds with its top moved down by
            // getOffsetX().
            drawPanel(canvas, indicator.getItems(), new RectF(bounds.left, bounds.top + indicator.getOffsetX(), bounds.right, bounds.bottom),
                    left, right, range[0], range[1]);
        }
        drawCrosshair(canvas, entries);
    }

    /** The index drawings' values decide the range; without one, the indicator itself does. */
    private float[] indicatorRange(BaseIndicator indicator, List<CandleData> entries, int left, int right) {
        // Any IndexLineDrawing item decides the range through its rangeValues, zeros included;
        // only an indicator without one falls back to its own updateExtremes, such as a fixed 0 to
        // 100 scale.
        indicator.resetExtremes();
        boolean fromDrawings = false;
        for (ChartElement item : indicator.getItems()) {
            if (item instanceof IndexLineDrawing) {
                fromDrawings = true;
                for (int i = left; i < right; i++) {
                    for (float value : ((IndexLineDrawing) item).rangeValues(entries.get(i))) {
                        indicator.setMinValue(Math.min(indicator.getMinValue(), value));
                        indicator.setMaxValue(Math.max(indicator.getMaxValue(), value));
                    }
                }
            }
        }
        if (!fromDrawings) {
            for (int i = left; i < right; i++) {
                indicator.updateExtremes(i, entries.get(i));
            }
        }
        float min = indicator.getMinValue();
        float max = indicator.getMaxValue();
        // An inverted result, as with no visible candles, gives a 0 to 1 range.
        if (min > max) {
            return new float[]{0f, 1f};
        }
        return new float[]{min, max};
    }

    /**
     * Every item's drawChart runs before any drawForeground, so labels and markers sit above all
     * the panel's drawings. setPanel runs again before each call because items map through this
     * renderer's shared panel state.
     */
    private void drawPanel(Canvas canvas, List<ChartElement> items, RectF panel, int left, int right, float min, float max) {
        for (ChartElement item : items) {
            item.applyConfig(panel, this);
            setPanel(panel, min, max);
            for (int i = left; i < right; i++) {
                // updateBuffers is called once for each visible candle, with that candle as the
                // selected one.
                item.updateBuffers(left, right, i);
            }
            item.drawChart(canvas, left, right, min, max);
        }
        for (ChartElement item : items) {
            setPanel(panel, min, max);
            item.drawForeground(canvas);
        }
    }

    private void drawCrosshair(Canvas canvas, List<CandleData> entries) {
        // Nothing is drawn with no highlight, or when the index is past the end after the data
        // shrank.
        if (highlightIndex < 0 || highlightIndex >= entries.size()) {
            return;
        }
        crosshairPaint.setColor(getStyle().getCrosshairColor());
        crosshairPaint.setStrokeWidth(getStyle().getCrosshairWidth());
        // x is recomputed from the current visibleStart, so the crosshair stays on its candle when
        // the chart scrolls; both lines cross the whole view, every panel included.
        float x = kLineRect.left + (highlightIndex + 0.5f - visibleStart) * candleWidth;
        float y = getTouchPoint()[1];
        canvas.drawLine(x, viewRect.top, x, viewRect.bottom, crosshairPaint);
        canvas.drawLine(viewRect.left, y, viewRect.right, y, crosshairPaint);
        // With the candle panel from 0 to 600 and a padded range of 9.5 to 20.5, y 300 gives 9.5 +
        // 0.5 * 11 = 15.0, written with the style's decimal places.
        if (valueMarker != null && kLineRect.contains(kLineRect.centerX(), y)) {
            float value = mainMin + (kLineRect.bottom - y) / kLineRect.height() * (mainMax - mainMin);
            valueMarker.draw(canvas, kLineRect, y,
                    String.format(java.util.Locale.US, "%." + getStyle().getDecimalPlaces() + "f", value), getStyle());
        }
        if (timeMarker != null) {
            String date = entries.get(highlightIndex).getDateTime();
            // A candle with no date text gets an empty label.
            timeMarker.draw(canvas, kLineRect, x, date == null ? "" : date, getStyle());
        }
    }
}

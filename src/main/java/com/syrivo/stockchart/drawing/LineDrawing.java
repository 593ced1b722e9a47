/*
 * Draws the frame, a horizontal middle line and three moving-average polylines for the visible
 * range of a candle chart. applyConfig must run first, because it stores the renderer, builds the
 * paints and copies the bounds. updateBuffers writes one segment per call into shared coordinate
 * arrays, at the slot of the selected index. drawChart maps those arrays to pixels in place and
 * draws them. It skips the leading segments that come before each average has enough bars behind
 * it.
 */
package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;
import com.syrivo.stockchart.render.ChartRenderer;

public class LineDrawing implements ChartElement {


    // 边框
    private Paint framePaint;
    // 5日均线
    private Paint ma5Paint;
    // 10日均线
    private Paint ma10Paint;
    // 20日均线
    private Paint ma20Paint;


    private ChartRenderer chart;
    /**
     * Bar-center x values, four floats per segment (x0, y0, x1, y1), with y left at 0. The three
     * MA arrays use the same slot layout but hold y values, and drawChart copies these x values
     * into them after mapping.
     */
    private float[] xCoords;
    /** line coordinates for the moving averages */
    private float[] ma5Coords;
    private float[] ma10Coords;
    private float[] ma20Coords;

    /** scratch buffer for drawing price lines */
    private float[] pointBuffer;
    private final RectF bounds = new RectF();

    /**
     * Starts with room for one segment; updateBuffers grows the arrays when more bars are visible.
     */
    public LineDrawing() {
        xCoords = new float[4];
        ma5Coords = new float[4];
        ma10Coords = new float[4];
        ma20Coords = new float[4];
        pointBuffer = new float[2];
    }

    @Override
    public void applyConfig(RectF bounds, ChartRenderer chart) {

        this.chart = chart;

        ChartStyle style = chart.getStyle();

        // Paints are created once and reused, but width and color are applied again on every call
        // so a changed style takes effect.
        if (framePaint == null) {
            // 初始化边框颜色
            framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // 描边
            framePaint.setStyle(Paint.Style.STROKE);
        }

        framePaint.setStrokeWidth(style.getGridLineWidth());
        framePaint.setColor(style.getGridLineColor());


        if (ma5Paint == null) {
            ma5Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ma5Paint.setStyle(Paint.Style.STROKE);
        }

        if (ma10Paint == null) {
            ma10Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ma10Paint.setStyle(Paint.Style.STROKE);
        }

        if (ma20Paint == null) {
            ma20Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ma20Paint.setStyle(Paint.Style.STROKE);
        }

        ma5Paint.setStrokeWidth(style.getSelectionWidth());
        ma10Paint.setStrokeWidth(style.getSelectionWidth());
        ma20Paint.setStrokeWidth(style.getSelectionWidth());

        ma5Paint.setColor(style.getSelectionColor());
        ma10Paint.setColor(style.getSelectionHighColor());
        ma20Paint.setColor(style.getSelectionLowColor());

        this.bounds.set(bounds);
    }

    @Override
    public void updateBuffers(int left, int right, int selectedIndex) {
        final int visible = right - left;

        // 重新创建屏幕坐标数组
        final int coordCount = 4 * visible;
        // The arrays only grow. Growing replaces all four together, so earlier segments are
        // dropped and all four keep the same length.
        if (xCoords.length < coordCount) {
            xCoords = new float[coordCount];
            ma5Coords = new float[coordCount];
            ma10Coords = new float[coordCount];
            ma20Coords = new float[coordCount];
        }

        CandleSeries series = chart.getEntrySet();

        CandleData cur = series.getEntries().get(selectedIndex);

        // Slot of the selected bar within the visible range. For example, left 10 and
        // selectedIndex 13 give offset 12. selectedIndex must be at least left, or the offset goes
        // negative and the writes throw.
        int i = selectedIndex - left;
        int offset = i * 4;

        // A segment joins the selected bar to the next one, so it is written only when the next
        // bar is still inside the range.
        if (selectedIndex < (right - 1)) {
            // 重新生成线的坐标
            // 当前x起始坐标
            xCoords[offset + 0] = selectedIndex + 0.5f;
            xCoords[offset + 1] = 0;
            // 当前x终点坐标
            xCoords[offset + 2] = (selectedIndex + 1) + 0.5f;
            xCoords[offset + 3] = 0;

            // ma5数据,起始点Y坐标
            ma5Coords[offset + 0] = 0;
            ma5Coords[offset + 1] = cur.getMa5();

            // 终点坐标
            ma5Coords[offset + 2] = 0;
            ma5Coords[offset + 3] = series.getEntries().get(selectedIndex + 1).getMa5();

            // ma10数据,起始点Y坐标
            ma10Coords[offset + 0] = 0;
            ma10Coords[offset + 1] = cur.getMa10();

            // 终点坐标
            ma10Coords[offset + 2] = 0;
            ma10Coords[offset + 3] = series.getEntries().get(selectedIndex + 1).getMa10();

            // ma20数据,起始点Y坐标
            ma20Coords[offset + 0] = 0;
            ma20Coords[offset + 1] = cur.getMa20();

            // 终点坐标
            ma20Coords[offset + 2] = 0;
            ma20Coords[offset + 3] = series.getEntries().get(selectedIndex + 1).getMa20();

        }

    }


    @Override
    public void drawChart(Canvas canvas, int left, int right, float top, float bottom) {


        // Only the first three entries of the period array are read; they decide how many leading
        // segments each line skips.
        int ma5Day = chart.getEntrySet().getMaPeriods()[0];
        int ma10Day = chart.getEntrySet().getMaPeriods()[1];
        int ma20Day = chart.getEntrySet().getMaPeriods()[2];

        canvas.save();
        canvas.clipRect(bounds);

        canvas.drawRect(bounds, framePaint);

        // 绘制中线
        pointBuffer[0] = 0;
        pointBuffer[1] = (bottom + top) / 2;
        // The middle of top and bottom is a value, so it goes through the value transform; the x
        // of 0 is not used.
        chart.mapValuesToPixels(null, pointBuffer);
        canvas.drawLine(bounds.left,
                pointBuffer[1],
                bounds.right,
                pointBuffer[1],
                framePaint);

        // Mapping rewrites the arrays in place, so afterwards they hold pixels. x comes from
        // xCoords and y from each MA array, which is why the x values are copied across next.
        chart.mapToPixels(xCoords);
        chart.mapValuesToPixels(null, ma5Coords);
        chart.mapValuesToPixels(null, ma10Coords);
        chart.mapValuesToPixels(null, ma20Coords);

        // 修改X坐标
        int coordCount = Math.max(0, 4 * (right - left - 1));
        for (int idx = 0; idx < coordCount; idx += 4) {
            ma5Coords[idx + 0] = xCoords[idx + 0];
            ma5Coords[idx + 2] = xCoords[idx + 2];

            ma10Coords[idx + 0] = xCoords[idx + 0];
            ma10Coords[idx + 2] = xCoords[idx + 2];

            ma20Coords[idx + 0] = xCoords[idx + 0];
            ma20Coords[idx + 2] = xCoords[idx + 2];
        }

        // ma5数据不足5个均值点，则从起点+4开始绘制
        if ((left - (ma5Day - 1)) > 0) {
            canvas.drawLines(ma5Coords, 0, coordCount, ma5Paint);
        } else {
            int start = Math.abs((left - (ma5Day - 1)) * 4);
            // Nothing is drawn when the skip reaches past the visible segments.
            if (coordCount > start) {
                canvas.drawLines(ma5Coords, start, coordCount - start, ma5Paint);
            }
        }

        // ma10数据不足10个均值点，则从起点+9开始绘制
        if ((left - (ma10Day - 1)) > 0) {
            canvas.drawLines(ma10Coords, 0, coordCount, ma10Paint);
        } else {
            int start = Math.abs((left - (ma10Day - 1)) * 4);
            if (coordCount > start) {
                canvas.drawLines(ma10Coords, start, coordCount - start, ma10Paint);
            }
        }

        // ma20数据不足20个均值点，则从起点+19开始绘制
        if ((left - (ma20Day - 1)) > 0) {
            canvas.drawLines(ma20Coords, 0, coordCount, ma20Paint);
        } else {
            int start = Math.abs((left - (ma20Day - 1)) * 4);
            if (coordCount > start) {
                canvas.drawLines(ma20Coords, start, coordCount - start, ma20Paint);
            }
        }


        canvas.restore();


    }

    @Override
    public void drawForeground(Canvas canvas) {

    }
}

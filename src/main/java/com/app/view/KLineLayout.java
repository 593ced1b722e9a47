/*
 * Wraps a KLineView chart in a FrameLayout and fills its renderer with eight sub-chart indicators,
 * each combining one indicator drawing, an axis drawing and a title marker. Each show method makes
 * exactly one indicator visible, records its bounds as the tab hit area, and clears any highlight
 * once data is loaded. dispatchTabClick forwards touches to the OnIndexTabClickListener only
 * inside that area, and onClick clears the highlight. The constructor must read the size resources
 * before initChart, which uses them.
 */
package com.app.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.syrivo.stockchart.KLineView;
import com.jalvotec.notes.R;

/**
 * K线图区.
 */

public class KLineLayout extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "KLineLayout";
    private Context context;

    /**
     * The chart child built in initChart; every highlight clearing goes through it.
     */
    private KLineView chartView;
    /**
     * The chart's renderer, holding every indicator and marker configured in initChart.
     */
    private com.syrivo.stockchart.render.KLineRenderer chartStyle;
    /**
     * Holds the sub-chart with BiasDrawing, the one showBiasIndicator and isBiasShowing use. Each
     * other indicator field holds the drawing its show method names: volumeIndicator holds
     * VolumeDrawing, macdIndicator holds MacdDrawing, and so on.
     */
    private com.syrivo.stockchart.data.VolumeIndicator maIndicator;
    private com.syrivo.stockchart.data.BodyRangeIndicator volumeIndicator;
    private com.syrivo.stockchart.data.ShadowRangeIndicator macdIndicator;
    private com.syrivo.stockchart.data.PriceRangeIndicator kdjIndicator;
    private com.syrivo.stockchart.data.ExtendedRangeTracker bollIndicator;
    private com.syrivo.stockchart.data.PercentScaleIndicator rsiIndicator;
    private com.syrivo.stockchart.data.OhlcRangeTracker wrIndicator;
    private com.syrivo.stockchart.data.PercentRangeTracker dmiIndicator;

    /**
     * Pixel sizes from dimension resources, read in the constructor before initChart builds the
     * markers and indicators with them.
     */
    private int markerViewHeight;
    private int indexViewHeight;
    private int indexTabHeight;

    /**
     * Optional callback told about highlight clearing in onClick and in each show method; skipped
     * when null.
     */
    com.syrivo.stockchart.KLineHandler kLineHandler;
    /**
     * Bounds of the indicator shown last. It stays null until a show method runs, so tab hit tests
     * fail until then.
     */
    private RectF touchArea;
    /**
     * Receives tab taps that land inside touchArea; may be null.
     */
    private OnIndexTabClickListener tabListener;

    public KLineLayout(Context context) {
        this(context, null);
    }

    public KLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // These three reads must stay ahead of initChart, which passes them to every marker and
        // indicator; moved after it, each would be 0.
        markerViewHeight = context.getResources().getDimensionPixelOffset(R.dimen.stock_marker_view_height);
        indexViewHeight = context.getResources().getDimensionPixelOffset(R.dimen.stock_index_view_height);
        indexTabHeight = context.getResources().getDimensionPixelOffset(R.dimen.stock_index_tab_height);
        initChart(context, attrs, defStyleAttr);
    }

    private void initChart(Context ctx, AttributeSet attrs, int defStyleAttr) {
        chartView = new KLineView(ctx);
        // The cast requires a new KLineView's renderer to be a KLineRenderer; the style built from
        // the XML attributes is then applied to it.
        chartStyle = (com.syrivo.stockchart.render.KLineRenderer) chartView.getRenderer();

        chartStyle.setStyle(com.syrivo.stockchart.style.KLineStyle.fromAttrs(ctx, attrs, defStyleAttr));

        // The chart reports its events to a KLineLayoutListener that holds this layout.
        chartView.setKLineHandler(new KLineLayoutListener(this));

        // Every indicator block follows the same order: a title MarkerDrawing with its own
        // ValueMarkerView, the indicator sized by indexViewHeight, its drawing, an axis drawing,
        // the title, the indexTabHeight offset, then registration on the renderer. A new sub-chart
        // should follow it, add a field, and add a show method and an is method.
        com.syrivo.stockchart.drawing.MarkerDrawing maTitle = new com.syrivo.stockchart.drawing.MarkerDrawing();
        maTitle.setMarker(new com.syrivo.stockchart.marker.ValueMarkerView(markerViewHeight));
        maIndicator = new com.syrivo.stockchart.data.VolumeIndicator(indexViewHeight);
        maIndicator.addItem(new com.syrivo.stockchart.drawing.BiasDrawing());
        maIndicator.addItem(new com.syrivo.stockchart.drawing.MaAxisDrawing());
        maIndicator.addItem(maTitle);
        maIndicator.setOffsetX(indexTabHeight);
        // Registration order is bias, volume, MACD, KDJ, BOLL, RSI, WR, DMI.
        chartStyle.addIndicator(maIndicator);

        com.syrivo.stockchart.drawing.MarkerDrawing volumeTitle = new com.syrivo.stockchart.drawing.MarkerDrawing();
        volumeTitle.setMarker(new com.syrivo.stockchart.marker.ValueMarkerView(markerViewHeight));
        volumeIndicator = new com.syrivo.stockchart.data.BodyRangeIndicator(indexViewHeight);
        volumeIndicator.addItem(new com.syrivo.stockchart.drawing.VolumeDrawing());
        volumeIndicator.addItem(new com.syrivo.stockchart.drawing.IndexAxisDrawing());
        volumeIndicator.addItem(volumeTitle);
        volumeIndicator.setOffsetX(indexTabHeight);
        chartStyle.addIndicator(volumeIndicator);

        com.syrivo.stockchart.drawing.MarkerDrawing macdTitle = new com.syrivo.stockchart.drawing.MarkerDrawing();
        macdTitle.setMarker(new com.syrivo.stockchart.marker.ValueMarkerView(markerViewHeight));
        macdIndicator = new com.syrivo.stockchart.data.ShadowRangeIndicator(indexViewHeight);
        macdIndicator.addItem(new com.syrivo.stockchart.drawing.MacdDrawing());
        macdIndicator.addItem(new com.syrivo.stockchart.drawing.IndexAxisDrawing());
        macdIndicator.addItem(macdTitle);
        macdIndicator.setOffsetX(indexTabHeight);
        chartStyle.addIndicator(macdIndicator);

        com.syrivo.stockchart.drawing.MarkerDrawing kdjTitle = new com.syrivo.stockchart.drawing.MarkerDrawing();
        kdjTitle.setMarker(new com.syrivo.stockchart.marker.ValueMarkerView(markerViewHeight));
        kdjIndicator = new com.syrivo.stockchart.data.PriceRangeIndicator(indexViewHeight);
        kdjIndicator.addItem(new com.syrivo.stockchart.drawing.KdjDrawing());
        kdjIndicator.addItem(new com.syrivo.stockchart.drawing.IndexAxisDrawing());
        kdjIndicator.addItem(kdjTitle);
        kdjIndicator.setOffsetX(indexTabHeight);
        chartStyle.addIndicator(kdjIndicator);

        com.syrivo.stockchart.drawing.MarkerDrawing bollTitle = new com.syrivo.stockchart.drawing.MarkerDrawing();
        bollTitle.setMarker(new com.syrivo.stockchart.marker.ValueMarkerView(markerViewHeight));
        bollIndicator = new com.syrivo.stockchart.data.ExtendedRangeTracker(indexViewHeight);
        bollIndicator.addItem(new com.syrivo.stockchart.drawing.BollDrawing());
        bollIndicator.addItem(new com.syrivo.stockchart.drawing.IndexAxisDrawing());
        bollIndicator.addItem(bollTitle);
        bollIndicator.setOffsetX(indexTabHeight);
        chartStyle.addIndicator(bollIndicator);

        com.syrivo.stockchart.drawing.MarkerDrawing rsiTitle = new com.syrivo.stockchart.drawing.MarkerDrawing();
        rsiTitle.setMarker(new com.syrivo.stockchart.marker.ValueMarkerView(markerViewHeight));
        rsiIndicator = new com.syrivo.stockchart.data.PercentScaleIndicator(indexViewHeight);
        rsiIndicator.addItem(new com.syrivo.stockchart.drawing.RsiDrawing());
        rsiIndicator.addItem(new com.syrivo.stockchart.drawing.IndexAxisDrawing());
        rsiIndicator.addItem(rsiTitle);
        rsiIndicator.setOffsetX(indexTabHeight);
        chartStyle.addIndicator(rsiIndicator);

        com.syrivo.stockchart.drawing.MarkerDrawing wrTitle = new com.syrivo.stockchart.drawing.MarkerDrawing();
        wrTitle.setMarker(new com.syrivo.stockchart.marker.ValueMarkerView(markerViewHeight));
        wrIndicator = new com.syrivo.stockchart.data.OhlcRangeTracker(indexViewHeight);
        wrIndicator.addItem(new com.syrivo.stockchart.drawing.WrDrawing());
        wrIndicator.addItem(new com.syrivo.stockchart.drawing.IndexAxisDrawing());
        wrIndicator.addItem(wrTitle);
        wrIndicator.setOffsetX(indexTabHeight);
        chartStyle.addIndicator(wrIndicator);

        com.syrivo.stockchart.drawing.MarkerDrawing dmiTitle = new com.syrivo.stockchart.drawing.MarkerDrawing();
        dmiTitle.setMarker(new com.syrivo.stockchart.marker.ValueMarkerView(markerViewHeight));
        dmiIndicator = new com.syrivo.stockchart.data.PercentRangeTracker(indexViewHeight);
        dmiIndicator.addItem(new com.syrivo.stockchart.drawing.DmiDrawing());
        dmiIndicator.addItem(new com.syrivo.stockchart.drawing.IndexAxisDrawing());
        dmiIndicator.addItem(dmiTitle);
        dmiIndicator.setOffsetX(indexTabHeight);
        chartStyle.addIndicator(dmiIndicator);

        // Besides the per-indicator titles, the renderer gets its own value marker and time marker
        // of the same height.
        chartStyle.setValueMarker(new com.syrivo.stockchart.marker.ValueMarkerView(markerViewHeight));

        chartStyle.setTimeMarker(new com.syrivo.stockchart.marker.TimeMarkerView(markerViewHeight));

        // The chart is attached only after it is fully configured.
        addView(chartView);
    }

    public KLineView getKLineView() {
        return chartView;
    }

    /**
     * Stores the callback that onClick and the show methods notify. It is not handed to the chart
     * view, which keeps the listener set in initChart.
     */
    public void setKLineHandler(com.syrivo.stockchart.KLineHandler kLineHandler) {
        this.kLineHandler = kLineHandler;
    }

    /**
     * Package-private and final. A tap is forwarded only when an indicator has been shown, the
     * point lies in its bounds, and a listener is set; otherwise it is dropped silently.
     */
    final void dispatchTabClick(float x, float y) {
        if (touchArea != null && touchArea.contains(x, y) && tabListener != null) {
            tabListener.onIndexTabClick(x, y);
        }
    }

    /**
     * Clears the highlight whether or not data is loaded, telling the handler first and then the
     * chart.
     */
    @Override
    public void onClick(View v) {
        if (kLineHandler != null) {
            kLineHandler.onHighlightCleared();
        }

        chartView.cancelHighlight();
    }

    /**
     * Same hit test as dispatchTabClick, without forwarding anything.
     */
    public boolean isInsideTab(float x, float y) {
        return touchArea != null && touchArea.contains(x, y);
    }

    /**
     * Shows the bias sub-chart and hides the other seven, so exactly one stays visible.
     */
    public void showBiasIndicator() {
        maIndicator.setVisible(true);
        volumeIndicator.setVisible(false);
        macdIndicator.setVisible(false);
        kdjIndicator.setVisible(false);
        bollIndicator.setVisible(false);
        rsiIndicator.setVisible(false);
        wrIndicator.setVisible(false);
        dmiIndicator.setVisible(false);
        // Bounds are read right after the switch, so the tab hit area follows the visible
        // sub-chart.
        touchArea = maIndicator.getBounds();
        // The highlight is cleared only when data is loaded, and the handler hears of it before
        // the chart cancels it, the same order as onClick.
        if (chartView.getData() != null) {
            if (kLineHandler != null) {
                kLineHandler.onHighlightCleared();
            }
            chartView.cancelHighlight();
        }
    }

    /**
     * Same switch as showBiasIndicator, for the volume indicator.
     */
    public void showVolIndicator() {
        maIndicator.setVisible(false);
        volumeIndicator.setVisible(true);
        macdIndicator.setVisible(false);
        kdjIndicator.setVisible(false);
        bollIndicator.setVisible(false);
        rsiIndicator.setVisible(false);
        wrIndicator.setVisible(false);
        dmiIndicator.setVisible(false);
        touchArea = volumeIndicator.getBounds();
        if (chartView.getData() != null) {
            if (kLineHandler != null) {
                kLineHandler.onHighlightCleared();
            }
            chartView.cancelHighlight();
        }
    }

    /**
     * Same switch as showBiasIndicator, for the MACD indicator.
     */
    public void showMacdIndicator() {
        maIndicator.setVisible(false);
        volumeIndicator.setVisible(false);
        macdIndicator.setVisible(true);
        kdjIndicator.setVisible(false);
        bollIndicator.setVisible(false);
        rsiIndicator.setVisible(false);
        wrIndicator.setVisible(false);
        dmiIndicator.setVisible(false);
        touchArea = macdIndicator.getBounds();
        if (chartView.getData() != null) {
            if (kLineHandler != null) {
                kLineHandler.onHighlightCleared();
            }
            chartView.cancelHighlight();
        }
    }

    /**
     * Same switch, for KDJ; only the visible field and the touchArea source change.
     */
    public void showKdjIndicator() {
        maIndicator.setVisible(false);
        volumeIndicator.setVisible(false);
        macdIndicator.setVisible(false);
        kdjIndicator.setVisible(true);
        bollIndicator.setVisible(false);
        rsiIndicator.setVisible(false);
        wrIndicator.setVisible(false);
        dmiIndicator.setVisible(false);
        touchArea = kdjIndicator.getBounds();
        if (chartView.getData() != null) {
            if (kLineHandler != null) {
                kLineHandler.onHighlightCleared();
            }
            chartView.cancelHighlight();
        }
    }

    /**
     * Same switch, for BOLL.
     */
    public void showBollIndicator() {
        maIndicator.setVisible(false);
        volumeIndicator.setVisible(false);
        macdIndicator.setVisible(false);
        kdjIndicator.setVisible(false);
        bollIndicator.setVisible(true);
        rsiIndicator.setVisible(false);
        wrIndicator.setVisible(false);
        dmiIndicator.setVisible(false);
        touchArea = bollIndicator.getBounds();
        if (chartView.getData() != null) {
            if (kLineHandler != null) {
                kLineHandler.onHighlightCleared();
            }
            chartView.cancelHighlight();
        }
    }

    /**
     * Same switch, for RSI.
     */
    public void showRsiIndicator() {
        maIndicator.setVisible(false);
        volumeIndicator.setVisible(false);
        macdIndicator.setVisible(false);
        kdjIndicator.setVisible(false);
        bollIndicator.setVisible(false);
        rsiIndicator.setVisible(true);
        wrIndicator.setVisible(false);
        dmiIndicator.setVisible(false);
        touchArea = rsiIndicator.getBounds();
        if (chartView.getData() != null) {
            if (kLineHandler != null) {
                kLineHandler.onHighlightCleared();
            }
            chartView.cancelHighlight();
        }
    }

    /**
     * Same switch, for WR.
     */
    public void showWrIndicator() {
        maIndicator.setVisible(false);
        volumeIndicator.setVisible(false);
        macdIndicator.setVisible(false);
        kdjIndicator.setVisible(false);
        bollIndicator.setVisible(false);
        rsiIndicator.setVisible(false);
        wrIndicator.setVisible(true);
        dmiIndicator.setVisible(false);
        touchArea = wrIndicator.getBounds();
        if (chartView.getData() != null) {
            if (kLineHandler != null) {
                kLineHandler.onHighlightCleared();
            }
            chartView.cancelHighlight();
        }
    }

    /**
     * Same switch, for DMI.
     */
    public void showDmiIndicator() {
        maIndicator.setVisible(false);
        volumeIndicator.setVisible(false);
        macdIndicator.setVisible(false);
        kdjIndicator.setVisible(false);
        bollIndicator.setVisible(false);
        rsiIndicator.setVisible(false);
        wrIndicator.setVisible(false);
        dmiIndicator.setVisible(true);
        touchArea = dmiIndicator.getBounds();
        if (chartView.getData() != null) {
            if (kLineHandler != null) {
                kLineHandler.onHighlightCleared();
            }
            chartView.cancelHighlight();
        }
    }

    /**
     * Each is method reports one indicator's visibility as the renderer holds it; after any show
     * call, exactly one of them returns true.
     */
    public boolean isBiasShowing() {
        return maIndicator.isVisible();
    }

    public boolean isVolShowing() {
        return volumeIndicator.isVisible();
    }

    public boolean isMacdShowing() {
        return macdIndicator.isVisible();
    }

    public boolean isKdjShowing() {
        return kdjIndicator.isVisible();
    }

    public boolean isBollShowing() {
        return bollIndicator.isVisible();
    }

    public boolean isRsiShowing() {
        return rsiIndicator.isVisible();
    }

    public boolean isWrShowing() {
        return wrIndicator.isVisible();
    }

    public boolean isDmiShowing() {
        return dmiIndicator.isVisible();
    }

    /**
     * Replaces any previous listener; passing null stops tab forwarding.
     */
    public void setOnIndexTabClickListener(OnIndexTabClickListener l) {
        tabListener = l;
    }

    /**
     * 副图区切换按钮点击监听.
     */
    public interface OnIndexTabClickListener {
        /**
         * 点击监听.
         *
         * @param x x坐标
         * @param y y坐标
         */
        void onIndexTabClick(float x, float y);
    }
}

/*
 * Turns touches into chart actions: a GestureDetector feeds drags, long presses and taps to the
 * KLineRenderer, which holds the visible window and the highlight, and results go out through a
 * ChartTouchListener. While a highlight exists, a drag moves it instead of the window. Left
 * refresh is a handshake: reaching the start sets leftRefreshing and calls onScrollToStart once.
 * The owner then adds older candles and calls notifyDataChanged, which shifts the window by the
 * number added. It ends with finishLeftRefresh, and knownSize carries the candle count between
 * these calls.
 */
package com.syrivo.stockchart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.render.ChartRenderer;
import com.syrivo.stockchart.render.KLineRenderer;

/**
 * Interactive K-line chart. A drag scrolls through the candles (reaching the oldest one asks the
 * listener for more when left refresh is on), a long press highlights the candle under the finger
 * and a drag then moves the highlight; taps are passed on.
 */
public class KLineView extends View {

    private final KLineRenderer renderer;
    private final GestureDetector detector;
    private ChartTouchListener listener;
    private boolean enableLeftRefresh;
    private boolean enableRightRefresh;
    /**
     * Set when onScrollToStart fires and cleared only by finishLeftRefresh; it blocks repeated
     * start requests and lets notifyDataChanged shift the window.
     */
    private boolean leftRefreshing;
    /**
     * Candle count at the last setEntrySet or notifyDataChanged, used to count the candles added
     * in front.
     */
    private int knownSize;

    public KLineView(Context context) {
        super(context);
        renderer = new KLineRenderer(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector delivers the later scroll, long-press and tap callbacks of a
                // gesture only if down is consumed.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A highlight is active, so the drag carries it along with the finger instead of
                // scrolling.
                if (renderer.getHighlightIndex() >= 0) {
                    highlight(e2.getX(), e2.getY());
                    return true;
                }
                // distanceX is the finger movement reversed, hence the negation; a negative result
                // is treated as the start edge and a positive one as the end edge.
                int edge = renderer.scrollBy(-distanceX);
                // The start is asked for only while dragging right (distanceX < 0) with no request
                // pending; e.g. a 30 px rightward drag at the oldest candle gives distanceX = -30
                // and fires once.
                if (edge < 0 && distanceX < 0 && enableLeftRefresh && !leftRefreshing && listener != null) {
                    leftRefreshing = true;
                    listener.onScrollToStart();
                } else if (edge > 0 && distanceX > 0 && enableRightRefresh && listener != null) {
                    // No pending flag guards this side, so it can fire on every scroll event while
                    // the end edge is held.
                    listener.onScrollToEnd();
                }
                invalidate();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press starts the highlight; once the renderer holds an index, later drags
                // move it.
                highlight(e.getX(), e.getY());
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap(e, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap(e, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /**
     * A negative index (no candle under the finger) still redraws but tells the listener nothing.
     */
    private void highlight(float x, float y) {
        int index = renderer.highlightAt(x, y);
        if (index >= 0 && listener != null) {
            listener.onCandleSelected(renderer.getEntrySet().getEntries().get(index), index, x, y);
        }
        invalidate();
    }

    public ChartRenderer getRenderer() {
        return renderer;
    }

    public void setKLineHandler(ChartTouchListener listener) {
        this.listener = listener;
    }

    public void setEnableLeftRefresh(boolean enable) {
        enableLeftRefresh = enable;
    }

    public void setEnableRightRefresh(boolean enable) {
        enableRightRefresh = enable;
    }

    /**
     * knownSize restarts from the new count and the view jumps to the newest candles.
     */
    public void setEntrySet(CandleSeries entrySet) {
        renderer.setEntrySet(entrySet);
        knownSize = entrySet.getEntries().size();
        renderer.showLatest();
        invalidate();
    }

    /** The series shown, or null before any candle was given. */
    public CandleSeries getData() {
        return renderer.getEntrySet().getEntries().isEmpty() ? null : renderer.getEntrySet();
    }

    /** Redraws after the series changed; candles put in front during a left refresh keep the view still. */
    public void notifyDataChanged() {
        int size = renderer.getEntrySet().getEntries().size();
        // Candles put in front move every old index up by the number added, so shifting the start
        // by the difference keeps the same candles on screen; e.g. 200 known and 300 now moves the
        // start by 100.
        if (leftRefreshing && size > knownSize) {
            renderer.shiftStart(size - knownSize);
        }
        knownSize = size;
        invalidate();
    }

    /** Ends a left refresh; without more data, scrolling to the start asks no more. */
    public void finishLeftRefresh(boolean hasMore) {
        // The older candles must be given before this, because notifyDataChanged shifts only while
        // leftRefreshing is set.
        leftRefreshing = false;
        if (!hasMore) {
            // Once off, left refresh comes back only through setEnableLeftRefresh(true).
            enableLeftRefresh = false;
        }
        invalidate();
    }

    public void cancelHighlight() {
        renderer.clearHighlight();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The renderer learns its drawing area only from this size.
        renderer.setViewRect(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        renderer.render(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Keeps parent views from taking over the gesture until up or cancel, so horizontal
            // drags stay with the chart.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) {
                listener.onTouchStart();
            }
        }
        // Every event reaches the detector; touch start and end are reported around it.
        boolean handled = detector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            if (listener != null) {
                listener.onTouchEnd();
            }
        }
        return handled || super.onTouchEvent(event);
    }
}

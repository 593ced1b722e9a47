/*
 * Draws a stack of chart layers: one main chart on top and any number of sub charts below it,
 * sized by fixed height ratios unless custom rects are given. Each data setter forwards its data
 * to every layer and redraws unless the crosshair is showing. A DisplayRange holds the visible
 * index window, and every change to it is pushed back to all layers through onDisplayChanged.
 * Touch handling turns gestures into the controller's actions: horizontal drag scrolls, fling
 * keeps scrolling, a two-finger pinch zooms, long press shows a crosshair and a tap is routed to
 * the TrendCallback. Layer contents are rendered into an offscreen bitmap, which is reused while
 * the crosshair is shown or the chart is pulled past its ends. The range controller and paint
 * exist only after onFinishInflate, so it must run before setRender, setDisplayArguments or any
 * drawing.
 */
package com.velrodor.market.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import com.jalvotec.notes.R;
import com.velrodor.common.theme2.FontUtils;
import com.velrodor.market.grail.DailyItem;
import com.velrodor.market.grail.TrendMinutePoint;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.view.indicator.DisplayRange;
import com.velrodor.market.view.indicator.TrendChartBase;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.DdeItem;
import com.velrodor.sdk.market.data.FinanceItem;
import com.velrodor.sdk.market.data.FundQuote;
import com.velrodor.sdk.market.model.IndexItem;
import com.velrodor.sdk.market.data.IndicatorSeries;
import com.velrodor.sdk.market.data.MarketDayData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 股票详情-走势图View
 *
 */
public class MarketStockTrendView extends View implements View.OnClickListener, View.OnLongClickListener, TrendChartBase.Callback, DisplayRange.OnDisplayChangeListener {
    /**
     * Runs the fling started in ACTION_UP; computeScroll turns its position into scroll deltas.
     */
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Snap-back animation for the over-scroll offset; cancelled by the next ACTION_DOWN so a new
     * drag starts from the current offset.
     */
    private Animator scrollAnimator;

    /**
     * Index 0 is the main layer and the rest are sub layers, top to bottom; click indexes for sub
     * layers count from index 1 of this list.
     */
    private final List<TrendChartBase> layers = new ArrayList<>();
    /**
     * Owns the visible window (start index, end index, scale) and reports changes through
     * onDisplayChanged.
     */
    private DisplayRange trendController;
    /**
     * Holds the category of the last UPMarketData passed to setData; a change of category alone
     * forces a redraw.
     */
    private int marketType;

    private int mainTitleHeight;
    private int viceTitleHeight;
    private int timeRectHeight;

    /**
     * Distance in pixels a finger must travel before a drag counts as a horizontal scroll or a
     * vertical hand-off to the parent.
     */
    private final int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private boolean showTitleAndTimeRect;

    /**
     * Horizontal over-scroll in pixels, used to translate the cached bitmap when the range cannot
     * move further; 0 means no over-scroll, and a non-zero value makes onDraw reuse the cache and
     * blocks a new fling.
     */
    private float scrollOffset;
    private boolean crossState;
    /**
     * Scroller x already applied; computeScroll subtracts it from the current x to get the
     * per-frame delta.
     */
    private int lastScrollX;
    /**
     * Set by a long press so that later ACTION_MOVE events move the crosshair instead of
     * scrolling; cleared when the gesture ends.
     */
    private boolean longPressed;

    /**
     * Reference point of the current drag, rounded to the nearest pixel; while scrolling it is
     * moved to each new position so every move applies only its increment.
     */
    private int downX;
    private int downY;
    private boolean scrolling;
    private boolean touchEnabled;
    /**
     * True while the gesture started inside the main chart with touch enabled; only then do moves
     * scroll or pinch.
     */
    private boolean dragInRect;
    private boolean pinching;
    /**
     * Finger span measured at ACTION_POINTER_DOWN; each pinch move scales by the current span
     * divided by this value.
     */
    private float pinchDistance;
    /**
     * Once set, onMeasure no longer lays out the layers and drawBorders skips the borders.
     */
    private boolean customRectsSet;

    private TrendCallback callback;
    private SizeCallback sizeCallback;
    /**
     * Last touch position, shared by click routing, the crosshair and getTouchX; drawCrossCursor
     * clamps it into the chart under the finger.
     */
    private final PointF touchPoint = new PointF();

    private Paint paint;
    /**
     * Offscreen copy of the layer contents, sized to the view minus padding, so frames with a
     * crosshair or over-scroll can skip re-rendering the layers.
     */
    private Bitmap cacheBitmap;
    /**
     * Used to wipe the cache bitmap to transparent before the layers are redrawn into it.
     */
    private final Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private final Canvas cacheCanvas = new Canvas();

    /**
     * Posted 5000 ms after a gesture ends while the crosshair is shown, and removed when a tap or
     * long press takes over the crosshair.
     */
    private final Runnable crossHideTask = new MarketTrendCrossResetRunnable(this);

    /**
     * Landscape flag from MarketFormatter; it selects the smaller height ratios in layoutLayers
     * and is returned from isReady.
     */
    private final boolean tablet;

    public MarketStockTrendView(Context context) {
        this(context, null);
        // Built in code, the view is never inflated: make its range controller and paint here.
        onFinishInflate();
    }

    /**
     * Reads the title and time-strip heights from resources; setRender zeroes them when titles are
     * turned off.
     */
    public MarketStockTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainTitleHeight = getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_main_title_height);
        viceTitleHeight = getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_vice_title_height);
        timeRectHeight = getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_time_rect_height);
        showTitleAndTimeRect = true;
        setOnClickListener(this);
        setOnLongClickListener(this);
        tablet = MarketFormatter.isStockLandActivity(context);
        scroller = new Scroller(context);
        // Touch slop and fling limits come from the platform so that gestures match the device's
        // density.
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * Creates the range controller and paint; the one-argument constructor calls this itself.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        trendController = new DisplayRange();
        trendController.setListener(this);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(FontUtils.getMediumTypeface(getContext()));
    }

    /**
     * Changes only the right padding; the new value is used by the next layout and by the cache
     * bitmap size.
     */
    public void setPaddingRight(int paddingRight) {
        setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
    }

    /**
     * Saves the visible window in a Bundle under the same keys setDisplayArguments reads, so the
     * two make a round trip, for example across recreation.
     */
    public Bundle getDisplayArguments() {
        Bundle displayArguments = new Bundle();
        displayArguments.putInt("start_index", trendController.getStartIndex());
        displayArguments.putInt("end_index", trendController.getEndIndex());
        displayArguments.putFloat("scale", trendController.getScale());
        return displayArguments;
    }

    public void setDisplayArguments(Bundle displayArguments) {
        if (null == displayArguments) {
            return;
        }
        int startIndex = displayArguments.getInt("start_index", 0);
        int endIndex = displayArguments.getInt("end_index", 0);
        // Missing keys fall back to start 0, end 0 and scale 1.
        float scale = displayArguments.getFloat("scale", 1f);
        trendController.setDisplayRange(startIndex, endIndex, scale);
    }

    /**
     * 自定义每个走势图的大小位置
     *
     * @param index 走势图索引
     * @param rect  走势图的位置
     */
    public void setCustomRect(int index, Rect rect) {
        // The flag is set even when the index is out of range. Custom rects should be set after
        // setRender, because setRender lays out the layers again and overwrites chartRect.
        customRectsSet = true;
        if (index < layers.size()) {
            layers.get(index).chartRect.set(rect);
        }
    }

    public void setCallback(TrendCallback callback) {
        this.callback = callback;
    }

    public void setSizeCallback(SizeCallback callback) {
        this.sizeCallback = callback;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * 设置走势图的Render
     *
     * @param firstRender 第一个走势图Render
     * @param otherRender 其他走势图Render
     */
    public void setRender(TrendChartBase firstRender, TrendChartBase... otherRender) {
        // The layer list is replaced, so any custom rects set earlier are lost.
        layers.clear();
        layers.add(firstRender);
        if (otherRender != null) {
            layers.addAll(Arrays.asList(otherRender));
        }
        // Layout runs before the range is applied so each layer has its rects when it first
        // receives the window.
        layoutLayers();
        for (TrendChartBase render : layers) {
            trendController.applyTo(render);
        }
        // Heights are zeroed after this layout, so the zero heights only apply from the next
        // onMeasure; setShowTitleAndTimeRect must be called before this method to have an effect.
        if (!showTitleAndTimeRect) {
            mainTitleHeight = 0;
            viceTitleHeight = 0;
            timeRectHeight = 0;
        }
    }

    /**
     * 更新行情数据，如果有更新则刷新View
     *
     * @param marketData 行情数据
     */
    public void setData(UPMarketData marketData) {
        // Each layer reports whether the quote changed it; the view redraws only if at least one
        // did or the category changed.
        if (marketData == null) {
            return;
        }
        boolean updated = false;
        for (TrendChartBase dataView : layers) {
            updated |= dataView.updateLatest(marketData);
        }
        if (marketData.category != marketType) {
            marketType = marketData.category;
            updated = true;
        }

        // While the crosshair is shown the frame is frozen on the cached bitmap, so no redraw is
        // requested.
        if (updated && !crossState) {
            invalidate();
        }
    }

    /**
     * 设置分钟数据
     *
     * @param dataType 数据类型
     * @param items    分钟数据
     */
    public void setMinuteData(int dataType, List<IndicatorSeries> items) {
        // Forwarded to every layer; the same pattern, with a redraw skipped while the crosshair is
        // shown, is used by each data setter below.
        for (TrendChartBase dataView : layers) {
            dataView.setDetailList(dataType, items);
        }
        if (!crossState) {
            invalidate();
        }
    }

    /**
     * 设置Mask分钟数据
     *
     * @param items 分钟数据
     */
    public void setMaskMinuteData(List<IndicatorSeries> items) {
        for (TrendChartBase dataView : layers) {
            dataView.onDetailListChanged(items);
        }
        if (!crossState) {
            invalidate();
        }
    }

    /**
     * 设置分日数据
     *
     * @param items 分日数据
     */
    public void setTrendData(MarketDayData items) {

        for (TrendChartBase dataView : layers) {
            dataView.onNewData(items);
        }
        if (!crossState) {
            invalidate();
        }
    }

    /**
     * 融资融券数据
     *
     * @param items 数据
     */
    public void setRZRQData(List<DailyItem> items) {
        for (TrendChartBase dataView : layers) {
            dataView.onExtraData(items);
        }
        if (!crossState) {
            invalidate();
        }
    }

    /**
     * 沪深港通数据
     *
     * @param items 数据
     */
    public void setHSGTData(List<TrendMinutePoint> items) {
        for (TrendChartBase dataView : layers) {
            dataView.onGroupData(items);
        }
        if (!crossState) {
            invalidate();
        }
    }

    /**
     * 设置Mask K线数据
     *
     * @param items K线数据
     */
    public void setMaskKLineData(List<FinanceItem> items) {
        for (TrendChartBase dataView : layers) {
            dataView.onItemsChanged(items);
        }
        if (!crossState) {
            invalidate();
        }
    }

    /**
     * 设置K线数据
     *
     * @param items K线数据
     */
    public void setKLineData(UPMarketData marketData, int dataType, List<FinanceItem> items) {
        if (null == marketData) {
            return;
        }
        // The controller learns the new item count before the layers get the items, so the window
        // is clamped to the new size; null items count as 0.
        trendController.setDataCount(items == null ? 0 : items.size());
        for (TrendChartBase dataView : layers) {
            dataView.setItems(dataType, items);
        }
        if (!crossState) {
            invalidate();
        }
    }

    /**
     * 设置DDE数据
     *
     * @param items    DDE数据
     * @param dataType 数据源
     */
    public void setDDEData(List<DdeItem> items, int dataType) {
        for (TrendChartBase dataView : layers) {
            dataView.resizeDataList(items, dataType);
        }
        if (!crossState) {
            invalidate();
        }
    }

    /**
     * 设置大盘指数数据
     *
     * @param marketData 行情数据
     * @param indexType  大盘指数类型
     * @param indexData  大盘指数数据
     */
    public void setIndexData(UPMarketData marketData, int indexType, List<IndexItem> indexData) {
        if (marketData == null) {
            return;
        }
        for (TrendChartBase dataView : layers) {
            dataView.matchesType(indexType, indexData);
        }
        if (!crossState) {
            invalidate();
        }
    }

    public void setSubjectChangeData(List<FundQuote> quotes) {
        for (TrendChartBase dataView : layers) {
            dataView.onTickData(quotes);
        }
        if (!crossState) {
            invalidate();
        }
    }

    /**
     * 释放View中的缓存
     */
    public void releaseCache() {
        // Recycles the bitmap and detaches the canvas; updateCacheBitmap builds a new one on the
        // next normal draw.
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        cacheCanvas.setBitmap(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Custom rects set through setCustomRect are kept as they are instead of being recomputed.
        if (customRectsSet) {
            return;
        }
        layoutLayers();
    }

    /**
     * 安排走势图的布局
     */
    private void layoutLayers() {
        // Heights are ratios per layer count: for example, 3 layers on a phone use 171 for the
        // main layer and 65 for each sub layer.
        if (layers.isEmpty()) {
            return;
        }
        int firstLayerHeight;
        int otherLayerHeight;
        if (layers.size() == 2) {
            firstLayerHeight = tablet ? 176 : 231;
            otherLayerHeight = tablet ? 60 : 84;
        } else if (layers.size() == 3) {
            firstLayerHeight = tablet ? 130 : 171;
            otherLayerHeight = tablet ? 45 : 65;
        } else if (layers.size() == 4) {
            firstLayerHeight = tablet ? 99 : 135;
            otherLayerHeight = tablet ? 35 : 50;
        } else {
            firstLayerHeight = tablet ? 72 : 109;
            otherLayerHeight = tablet ? 29 : 40;
        }
        // Space left for layers after padding and the main title strip.
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mainTitleHeight;
        // Each sub layer has its own title strip of viceTitleHeight above its chart.
        int availableHeight = height - (layers.size() - 1) * viceTitleHeight;
        float sum = firstLayerHeight + otherLayerHeight * (layers.size() - 1);
        // Splits the space by ratio: with 3 phone layers, 500 px left and 20 px titles, available
        // is 460, sum is 301, the main layer gets 171*460/301 = 261 px and each sub layer
        // 65*460/301 = 99 px, truncated.
        int layerHeight0 = (int) (firstLayerHeight * availableHeight / sum);
        int layerHeightN = (int) (otherLayerHeight * availableHeight / sum);
        TrendChartBase mainLayer = getMainLayer();
        // Swipeable main layers give up timeRectHeight of their share to a time-axis strip under
        // the chart.
        int timeRectHeight = getLayerTimeRectOffset(mainLayer);
        // Copy taken before the rect is changed so sizeCallback fires only when the main chart
        // rect actually moves or resizes.
        Rect oldRect = new Rect(mainLayer.chartRect);
        // When titles are hidden the main contentRect keeps its previous value and the chart
        // starts at its bottom.
        if (showTitleAndTimeRect) {
            mainLayer.contentRect.set(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingLeft(), getPaddingTop() + mainTitleHeight);
        }
        // Main chart starts under its title and ends timeRectHeight short of the main layer's
        // share.
        mainLayer.chartRect.set(getPaddingLeft(), mainLayer.contentRect.bottom, getMeasuredWidth() - getPaddingRight(), mainLayer.contentRect.bottom + layerHeight0 - timeRectHeight);
        // outerRect covers the time strip between the chart bottom and the end of the main layer's
        // share.
        mainLayer.outerRect.set(getPaddingLeft(), mainLayer.chartRect.bottom, getMeasuredWidth() - getPaddingRight(), mainLayer.contentRect.bottom + layerHeight0);
        for (int i = 1; i < layers.size(); i++) {
            TrendChartBase layer = layers.get(i);
            // Sub layer i starts after i-1 full slots of title plus chart below the main
            // outerRect; contentRect is its title strip of height viceTitleHeight.
            layer.contentRect.set(getPaddingLeft(), mainLayer.outerRect.bottom + (viceTitleHeight + layerHeightN) * (i - 1), getMeasuredWidth() - getPaddingRight(), mainLayer.outerRect.bottom + viceTitleHeight * i + (i - 1) * layerHeightN);
            // The sub layer's chart sits directly under its title strip with height layerHeightN.
            layer.chartRect.set(getPaddingLeft(), layer.contentRect.bottom, getMeasuredWidth() - getPaddingRight(), layer.contentRect.bottom + layerHeightN);
        }
        if (sizeCallback != null && !mainLayer.chartRect.equals(oldRect)) {
            sizeCallback.onRectChanged(mainLayer.chartRect);
        }

    }

    /**
     * Height of the time strip under a layer: timeRectHeight for swipeable layers, 0 otherwise.
     */
    private int getLayerTimeRectOffset(TrendChartBase layer) {
        return layer.isSwipeable() ? timeRectHeight : 0;
    }

    /**
     * Null before setRender; callers that use it without a check depend on layers being set.
     */
    public TrendChartBase getMainLayer() {
        return layers.isEmpty() ? null : layers.get(0);
    }

    /**
     * 获取主走势图的矩形
     */
    private Rect getMainRect() {
        TrendChartBase layer = getMainLayer();
        return layer != null ? layer.chartRect : new Rect();
    }

    /**
     * Answers from layers through TrendChartBase.Callback come from view state: isReady gives the
     * landscape flag, hasData whether the crosshair is shown, getTouchX the last touch x and
     * getMaxVisible the stored market category.
     */
    @Override
    public boolean isReady() {
        return tablet;
    }

    @Override
    public boolean hasData() {
        return crossState;
    }

    @Override
    public float getTouchX() {
        return touchPoint.x;
    }

    @Override
    public int getMaxVisible() {
        return marketType;
    }

    /**
     * 查找触摸点命中的走势图索引，未命中返回-1
     */
    private int findHitLayerIndex() {
        // Returns the first layer whose hitTestLeft accepts the last touch point; a list order
        // decides overlaps.
        for (int i = 0; i < layers.size(); i++) {
            TrendChartBase layer = layers.get(i);
            if (layer.hitTestLeft(touchPoint.x, touchPoint.y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as findHitLayerIndex but through hitTestRight; onClick tries it only when no
     * left-area hit was found.
     */
    private int findHitLayerIndexSecondary() {
        for (int i = 0; i < layers.size(); i++) {
            TrendChartBase layer = layers.get(i);
            if (layer.hitTestRight(touchPoint.x, touchPoint.y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the data type of the first layer whose lockRect holds the touch point, or 0 when
     * none does, so a layer with data type 0 cannot be reported this way.
     */
    private int getHitLayerKind() {
        for (TrendChartBase layer : layers) {
            if (layer.lockRect.contains((int) touchPoint.x, (int) touchPoint.y)) {
                return layer.getDataType();
            }
        }
        return 0;
    }

    private boolean isTouchOnMainRect() {
        return getMainRect().contains((int) touchPoint.x, (int) touchPoint.y);
    }

    /**
     * Starts at 1 so the main chart is never matched; returns an index into the layer list.
     */
    private int findSubLayerIndex() {
        for (int i = 1; i < layers.size(); i++) {
            TrendChartBase layer = layers.get(i);
            if (layer.chartRect.contains((int) touchPoint.x, (int) touchPoint.y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // A drag that became a scroll must not also count as a click.
        if (scrolling) {
            return;
        }
        // While the crosshair is shown, a tap only hides it and cancels the pending auto-hide.
        if (crossState) {
            removeCallbacks(crossHideTask);
            setCrossState(false);
            return;
        }
        // Checks run in a fixed order: left hit area, right hit area, lockRect, main chart, then
        // sub chart; the first match wins and later checks are skipped.
        if (callback != null) {
            int hitTopLayer = findHitLayerIndex();
            if (hitTopLayer >= 0) {
                boolean isMainLayer = hitTopLayer == 0;
                // The main layer reports index 0; sub layers report their position among the sub
                // layers, so layers[2] reports 1.
                callback.onTopLayerClick(isMainLayer, isMainLayer ? hitTopLayer : hitTopLayer - 1);
            } else {
                int hitBottomLayer = findHitLayerIndexSecondary();
                if (hitBottomLayer >= 0) {
                    boolean isMainLayer = hitBottomLayer == 0;
                    callback.onBottomLayerClick(isMainLayer, isMainLayer ? hitBottomLayer : hitBottomLayer - 1);
                } else {
                    int hitColumn = getHitLayerKind();
                    if (hitColumn != 0) {
                        callback.onSubLayerClick(hitColumn);
                    } else if (isTouchOnMainRect()) {
                        callback.onMainRectClick();
                    } else {
                        // Reached only when the touch is outside the main chart and every hit
                        // area.
                        int subLayerIndex = findSubLayerIndex();
                        if (subLayerIndex >= 0) {
                            // Converts the layer-list index to a sub-layer index, so layers[1]
                            // taps report 0.
                            callback.onSubLayerTap(subLayerIndex - 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Disabling removes the listener, so the crosshair can no longer be opened by a long press.
     */
    public void setLongClickEnabled(boolean enabled) {
        setOnLongClickListener(enabled ? this : null);
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press that fires during a scroll or pinch is ignored so the crosshair does not
        // open mid-gesture.
        if (scrolling || pinching) {
            return false;
        }
        // From now on ACTION_MOVE moves the crosshair until the gesture ends.
        longPressed = true;
        // Keeps scrolling parents from taking the gesture while the crosshair follows the finger.
        getParent().requestDisallowInterceptTouchEvent(true);
        removeCallbacks(crossHideTask);
        setCrossState(true);
        notifyCrossPosition();
        // Returning true consumes the long press, so no click follows when the finger lifts.
        return true;
    }

    /**
     * 设置十字线状态
     *
     * @param on true表示显示十字线，false表示隐藏十字线
     */
    public void setCrossState(boolean on) {
        // Returns early when the state is unchanged, so onCrossStateChanged fires once per real
        // change.
        if (crossState == on) {
            return;
        }
        crossState = on;
        if (callback != null) {
            callback.onCrossStateChanged(on);
        }
        invalidate();
    }

    /**
     * 当十字线的位置发生变化，通知回调数据发生变化
     */
    private void notifyCrossPosition() {
        // No layers means no main layer to read crosshair items from.
        if (layers.isEmpty()) {
            return;
        }
        if (callback != null) {
            // Sends the main layer's items for the crosshair position, computed for the main chart
            // width.
            callback.onExtraViewsChanged(getMainLayer().getExtraItems(getMainRect().width()));
        }
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame feeds the change in scroller x since the last frame into
        // applyScrollDelta.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            applyScrollDelta(x - lastScrollX);
            lastScrollX = x;
            // Stops the fling once it slows below the minimum fling velocity, cutting off a long
            // slow tail.
            if (scroller.getCurrVelocity() < minFlingVelocity) {
                scroller.abortAnimation();
            }
        } else {
            // Reset so the next fling, which starts at x = 0, yields a correct first delta.
            lastScrollX = 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Adding 0.5 before the int cast rounds the position to the nearest pixel.
                downX = (int) (event.getX() + 0.5f);
                downY = (int) (event.getY() + 0.5f);
                pinchDistance = 0;
                // A new touch stops the snap-back so the current over-scroll offset becomes the
                // start of the new drag.
                if (scrollAnimator != null && scrollAnimator.isRunning()) {
                    scrollAnimator.cancel();
                    scrollAnimator = null;
                }
                trackVelocity(event);

                touchPoint.set(event.getX(), event.getY());
                // Only a touch inside the main chart with touch enabled can start a scroll or
                // pinch.
                dragInRect = touchEnabled && getMainRect().contains(downX, downY);
                if (dragInRect) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // A touch in the main chart while the crosshair is shown only hides it;
                    // returning true without calling super means no click or long press starts
                    // from this touch.
                    if (crossState) {
                        setCrossState(false);
                        return true;
                    }
                }
                // A touch during a fling stops it and is consumed without starting a click.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchPoint.set(event.getX(), event.getY());
                trackVelocity(event);
                // During a long press, every move updates the crosshair items and redraws.
                if (longPressed) {
                    notifyCrossPosition();
                    invalidate();
                } else if (dragInRect) {
                    // Pinch moves are not scrolls; scrolling and pinching never both apply to one
                    // move.
                    if (pinching) {
                        float distance = getPinchSpan(event);
                        if (distance > 0f) {
                            // Ignores span changes under 10 px; the ratio is taken against the
                            // starting span, so 200 px growing to 250 px scales by 1.25.
                            if (Math.abs(distance - pinchDistance) >= 10f) {
                                float scale = distance / pinchDistance;
                                trendController.scaleBy(scale);
                            }
                        }
                    } else {
                        int x = (int) (event.getX() + 0.5f);
                        int y = (int) (event.getY() + 0.5f);
                        int moveX = x - downX;
                        int moveY = y - downY;
                        // Once scrolling, each move applies its x change and moves the reference
                        // point to the new position.
                        if (scrolling) {
                            applyScrollDelta(moveX);
                            downX = x;
                            downY = y;
                        } else {
                            float absMoveX = Math.abs(moveX);
                            float absMoveY = Math.abs(moveY);
                            // A mostly vertical move past the slop hands the gesture back to the
                            // parent so it can scroll vertically.
                            if (absMoveY > touchSlop && absMoveY > absMoveX) {
                                getParent().requestDisallowInterceptTouchEvent(false);
                            } else if (absMoveX > touchSlop && absMoveY < absMoveX) {
                                // A mostly horizontal move past the slop starts scrolling; with a
                                // slop of 8, a move of 12 px across and 5 px down starts a scroll.
                                scrolling = true;
                                trendController.resetScrollOffset();
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // With a second finger, the gesture counts as in the main chart if either of the
                // first two pointers is inside it.
                dragInRect = touchEnabled && (getMainRect().contains((int) event.getX(0), (int) event.getY(0)) || getMainRect().contains((int) event.getX(1), (int) event.getY(1)));
                if (dragInRect) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                pinching = true;
                // The span here is the base for every later pinch ratio.
                pinchDistance = getPinchSpan(event);
                // The midpoint between the two fingers, converted to a data index, becomes the
                // anchor the controller zooms around.
                float centerX = (event.getX(0) + event.getX(1)) / 2;
                int centerIndex = trendController.indexAtX(getMainRect().width(), centerX - getMainRect().left);
                trendController.markAnchor(centerIndex);
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    // Velocity in pixels per second, capped at the platform maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    // A fling starts only when there is no over-scroll and the speed passes the
                    // minimum; over-scrolled drags snap back instead.
                    if (scrollOffset == 0 && Math.abs(velocityX) > minFlingVelocity) {
                        scroller.fling(0, 0, velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                        lastScrollX = 0;
                        postInvalidate();
                    }
                }
                // 继续执行下面的触摸状态重置
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Shared end-of-gesture reset for lifting the last finger, lifting one of two
                // fingers and cancel, so lifting one finger also ends a pinch.
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseVelocityTracker();
                // Rewriting the action to CANCEL stops the base View from treating a scroll or
                // pinch as a click.
                if (scrolling || pinching) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                // With no fling running, any over-scroll animates back to 0.
                if (scroller.isFinished()) {
                    if (scrollOffset != 0) {
                        startSnapBack();
                    }
                }
                dragInRect = false;
                longPressed = false;
                scrolling = false;
                pinching = false;
                // Schedules the crosshair to hide 5000 ms after the finger lifts.
                if (crossState) {
                    postDelayed(crossHideTask, 5000);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void applyScrollDelta(float moveX) {
        // drawOffset is where the over-scroll would end up; over is the part of the move that
        // scrolls the data window instead.
        float drawOffset = scrollOffset + moveX;
        float scrollX = scrollOffset;
        float over = moveX;
        // When all data is visible, a leftward move cannot scroll the window and turns into
        // negative over-scroll; a rightward move first brings the offset back to 0, after which
        // over equals moveX.
        if (trendController.isShowingAll()) {
            if (drawOffset < 0) {
                scrollOffset = drawOffset;
                over = 0;
            } else if (scrollOffset < 0) {
                scrollOffset = 0;
                over = scrollOffset + moveX;
            } else {
                over = moveX;
            }
        }
        // At the start of the data, a rightward move turns into positive over-scroll; a leftward
        // move resets the offset to 0 and over equals moveX.
        if (trendController.isAtStart()) {
            if (drawOffset > 0) {
                scrollOffset = drawOffset;
                over = 0;
            } else if (scrollOffset > 0) {
                scrollOffset = 0;
                over = scrollOffset + moveX;
            }
        }

        // A move that is fully over-scroll and pulls further away from 0 gets resistance: only a
        // third of it is applied. Example: offset 0 and move -30 gives -10, then another -30 gives
        // -20.
        if (over == 0) {
            //如果大于, 并且还可以继续移动
            if (Math.abs(drawOffset) > Math.abs(scrollX)) {
                if (scroller.isFinished()) {
                    scrollOffset = scrollX + moveX / 3;
                } else {
                    // If a fling reaches an end, the over-scroll is cleared and the fling stopped
                    // rather than letting it pull past the edge.
                    scrollOffset = 0;
                    scroller.abortAnimation();
                }
                postInvalidate();
            }
        } else {
            // Scrolls the window by the negated pixel distance across the main chart width; a move
            // toward 0 over-scroll takes the drawOffset set above.
            trendController.scrollBy(-over, getMainRect().width());
        }
    }

    /**
     * 获取到双指按下的距离
     */
    private float getPinchSpan(MotionEvent event) {
        // With fewer than two pointers the span is 0, which the pinch move check treats as no
        // reading.
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        // Straight-line distance between pointers 0 and 1.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 更新绘图缓存，以减少绘制的耗时
     */
    private void updateCacheBitmap() {
        // The cache covers only the area inside the padding and is drawn at the padding offset.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A new bitmap is needed when none exists, it was recycled or the content size changed.
        boolean resizeCacheBitmap = cacheBitmap == null || cacheBitmap.isRecycled()
                || width != cacheBitmap.getWidth()
                || height != cacheBitmap.getHeight();
        // ARGB_4444 uses half the memory of ARGB_8888 per pixel.
        if (resizeCacheBitmap && width > 0 && height > 0) {
            releaseCache();
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            cacheCanvas.setBitmap(cacheBitmap);
        } else {
            // Reusing the bitmap: CLEAR wipes it to transparent, and the paint's previous transfer
            // mode is restored so later drawing is unaffected.
            Xfermode xfermode = paint.getXfermode();
            paint.setXfermode(clearMode);
            cacheCanvas.drawPaint(paint);
            paint.setXfermode(xfermode);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBorders(canvas, paint);
        // With a crosshair or over-scroll, the cached contents are redrawn shifted by scrollOffset
        // without rendering the layers again.
        if (crossState || scrollOffset != 0) {
            if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                canvas.save();
                canvas.translate(scrollOffset, 0);
                canvas.drawBitmap(cacheBitmap, getPaddingLeft(), getPaddingTop(), paint);
                canvas.restore();
            }
        } else {
            // Otherwise the layers are rendered fresh into the cache, then the cache is drawn.
            updateCacheBitmap();
            drawLayerContents(cacheCanvas);
            canvas.drawBitmap(cacheBitmap, getPaddingLeft(), getPaddingTop(), paint);
        }
        // Titles and other foreground parts are drawn live every frame, above the cached contents
        // and below the crosshair.
        drawLayerForeground(canvas);
        if (crossState) {
            drawCrossCursor(canvas, paint);
        }
    }

    /**
     * 绘制边框
     *
     * @param canvas Canvas
     * @param paint  Paint
     */
    private void drawBorders(Canvas canvas, Paint paint) {
        paint.setColor(getResources().getColor(R.color.up_market_stock_trend_border_color));
        paint.setStrokeWidth(1);
        // Color and stroke width are set before this check, so the paint carries them even when no
        // border is drawn.
        if (customRectsSet) {
            //自定义位置时不绘制边框
            return;
        }
        // Style is switched back to FILL afterwards because the same paint is shared by all later
        // drawing.
        paint.setStyle(Paint.Style.STROKE);
        for (TrendChartBase layer : layers) {
            canvas.drawRect(layer.chartRect, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绘制图表列表
     */
    private void drawLayerContents(Canvas canvas) {
        for (TrendChartBase layer : layers) {
            canvas.save();
            // The cache's origin is the padding corner, so padding is subtracted before moving to
            // the chart rect in view coordinates.
            canvas.translate(-getPaddingLeft(), -getPaddingTop());
            // A 1 px inset keeps layer contents inside the 1 px border, which is why width and
            // height shrink by 2.
            canvas.translate(layer.chartRect.left + 1, layer.chartRect.top + 1);
            layer.drawOverlay(canvas, paint, layer.chartRect.width() - 2, layer.chartRect.height() - 2);
            canvas.restore();
        }
    }

    /**
     * 绘制图表列表的标题等
     */
    private void drawLayerForeground(Canvas canvas) {
        for (TrendChartBase layer : layers) {
            canvas.save();
            // With custom rects only the vertical offset is applied.
            canvas.translate(customRectsSet ? 0 : layer.chartRect.left, layer.chartRect.top);
            layer.drawMainLayer(canvas, paint, layer.chartRect.width(), layer.chartRect.height());
            canvas.restore();
        }
    }

    /**
     * 绘制十字线
     *
     * @param canvas Canvas
     * @param paint  Paint
     */
    private void drawCrossCursor(Canvas canvas, Paint paint) {
        if (layers.isEmpty()) {
            return;
        }
        paint.setColor(getResources().getColor(R.color.up_market_stock_trend_cross_color));

        paint.setStrokeWidth(1);

        TrendChartBase topLayer = getMainLayer();
        int timeRectHeight = getLayerTimeRectOffset(topLayer);
        // Touches above the middle of the first sub title strip, past the main chart and its time
        // strip, belong to the main layer.
        float bottomY = topLayer.chartRect.bottom + timeRectHeight + viceTitleHeight / 2;
        TrendChartBase crossLayer;
        if (touchPoint.y < bottomY) {
            crossLayer = topLayer;
        } else {
            TrendChartBase bottomLayer = layers.get(layers.size() - 1);
            if (touchPoint.y > bottomLayer.chartRect.bottom) {
                crossLayer = bottomLayer;
            } else {
                // The slot height is the last sub layer's title plus chart; with bottomY 300 and a
                // 120 px slot, y = 350 gives ceil(50/120) = 1 and y = 430 gives 2.
                int idx = (int) Math.ceil((touchPoint.y - bottomY) / (bottomLayer.chartRect.bottom - bottomLayer.contentRect.top));
                crossLayer = layers.get(idx);
            }
        }

        // Clamps the shared touch point into the chosen chart, so the crosshair stays inside it
        // and getTouchX later returns the clamped x.
        if (touchPoint.x < crossLayer.chartRect.left) {
            touchPoint.x = crossLayer.chartRect.left;
        } else if (touchPoint.x > crossLayer.chartRect.right) {
            touchPoint.x = crossLayer.chartRect.right;
        }

        if (touchPoint.y < crossLayer.chartRect.top) {
            touchPoint.y = crossLayer.chartRect.top;
        } else if (touchPoint.y > crossLayer.chartRect.bottom) {
            touchPoint.y = crossLayer.chartRect.bottom;
        }

        // A negative result from the main layer means the touch x is used; otherwise the value is
        // shifted by the main chart's left edge.
        float centerX = topLayer.getPriceAt(topLayer.chartRect.width());
        if (centerX < 0) {
            centerX = touchPoint.x;
        } else {
            centerX += topLayer.chartRect.left;
        }
        // Every layer draws its own crosshair part and axis labels at the same x and y, translated
        // to its chart origin.
        for (TrendChartBase layer : layers) {
            canvas.save();
            canvas.translate(layer.chartRect.left, layer.chartRect.top);
            layer.drawCrosshair(canvas, paint, centerX, touchPoint.y);
            layer.drawYAxisLabel(canvas, paint, touchPoint.y);
            layer.drawXAxisLabel(canvas, paint, centerX);
            canvas.restore();
        }
    }

    private void startSnapBack() {
        if (scrollOffset == 0) {
            return;
        }
        // ObjectAnimator drives the "scrollX" property through setScrollX(float), going from the
        // current offset to 0.1 and then 0 over 200 ms.
        scrollAnimator = ObjectAnimator.ofFloat(this, "scrollX", scrollOffset, 0.1f, 0);
        scrollAnimator.setDuration(200);
        scrollAnimator.setInterpolator(new AccelerateInterpolator());
        scrollAnimator.start();
    }

    /**
     * Float setter used by the snap-back animator; it sets the over-scroll offset and redraws.
     */
    public void setScrollX(float offset) {
        scrollOffset = offset;
        postInvalidate();
    }


    public void zoomIn() {
        if (hasData()) {
            setCrossState(false);
        }
        // Moves the visible count up to the next tier of 60, 120, 240, 360 or 500; for example 100
        // becomes 120, and counts of 500 or more stay as they are.
        int dataRange = trendController.getVisibleCount();
        if (dataRange < 60) {
            dataRange = 60;
        } else if (dataRange < 120) {
            dataRange = 120;
        } else if (dataRange < 240) {
            dataRange = 240;
        } else if (dataRange < 360) {
            dataRange = 360;
        } else if (dataRange < 500) {
            dataRange = 500;
        }
        trendController.beginScaling(dataRange);
    }

    public void zoomOut() {
        if (hasData()) {
            setCrossState(false);
        }
        // Moves the visible count down a tier; for example 240 becomes 120 and 60 or less becomes
        // 30, while counts above 500 stay as they are.
        int dataRange = trendController.getVisibleCount();
        if (dataRange <= 60) {
            dataRange = 30;
        } else if (dataRange <= 120) {
            dataRange = 60;
        } else if (dataRange <= 240) {
            dataRange = 120;
        } else if (dataRange <= 360) {
            dataRange = 240;
        } else if (dataRange <= 500) {
            dataRange = 360;
        }
        trendController.beginScaling(dataRange);
    }

    public void setTimeScale(int timeScale) {
        if (hasData()) {
            setCrossState(false);
        }
        // The crosshair is hidden first, since hasData reports crosshair state, then the window is
        // shifted.
        trendController.shiftBy(timeScale);
    }

    /**
     * Takes effect only through a later setRender, which zeroes the title and time-strip heights
     * when this is false.
     */
    public void setShowTitleAndTimeRect(boolean showTitleAndTimeRect) {
        this.showTitleAndTimeRect = showTitleAndTimeRect;
    }

    @Override
    public void onDisplayChanged(int startIndex, int endIndex, float scale) {
        // Every layer gets the same window so all charts stay aligned on the time axis.
        for (TrendChartBase layer : layers) {
            layer.setRange(startIndex, endIndex, scale);
        }
        // postInvalidate allows the controller to report changes from any thread.
        postInvalidate();
    }

    public interface TrendCallback {

        UPMarketData getCurrentData();

        void onDataUpdated(UPMarketData data);

        void onLayoutReset();

        /**
         * 十字线状态发生变化后会回调此方法
         *
         * @param on true表示显示十字线，false表示未显示十字线
         */
        void onCrossStateChanged(boolean on);

        /**
         * Called with the main layer's crosshair items on each long press and each crosshair move.
         */
        void onExtraViewsChanged(List<MarketStockTrendExtraView.TrendItem> items);

        void onMainRectClick();

        /**
         * @param index 若mainLayer为true，index为主图层索引；否则，为子图层索引
         */
        void onTopLayerClick(boolean mainLayer, int index);

        /**
         * @param index 若mainLayer为true，index为主图层索引；否则，为子图层索引
         */
        void onBottomLayerClick(boolean mainLayer, int index);

        /**
         * Receives the sub-layer position, so the first chart below the main one reports 0.
         */
        void onSubLayerTap(int layerIndex);

        /**
         * 点击走势图中的区域
         *
         * @param dataType 被点击走势图的数据类型
         */
        void onSubLayerClick(int dataType);
    }

    /**
     * Called from layoutLayers only when the main chart rect differs from its previous value.
     */
    public interface SizeCallback {
        void onRectChanged(Rect rect);
    }

    /** Whether the view is in the landscape (tablet) stock page, which uses smaller layers. */
    public boolean isTablet() {
        return tablet;
    }
}

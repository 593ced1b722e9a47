package com.syrivo.stockchart.data;

import android.graphics.RectF;

import com.syrivo.stockchart.drawing.ChartElement;

import java.util.ArrayList;
import java.util.List;

/**
 * One index panel below the candles: its height, the drawings it holds, whether it is shown, and
 * the value range its subclass finds over the visible entries (updateExtremes).
 */
public abstract class BaseIndicator {

    private final int height;
    /**
     * getItems returns this same list, so items added through addItem show up in it directly.
     */
    private final List<ChartElement> items = new ArrayList<>();
    private final RectF bounds = new RectF();
    private boolean visible;
    private int offsetX;
    /**
     * Starts inverted so the first updateExtremes sets both bounds. If no entry was given, min
     * stays above max.
     */
    private float minValue = Float.MAX_VALUE;
    private float maxValue = -Float.MAX_VALUE;

    public BaseIndicator(int height) {
        this.height = height;
    }

    /** Widens the range to cover the entry at index. */
    public abstract void updateExtremes(int index, ChartEntry entry);

    /**
     * Call before each pass over the visible entries. Otherwise the range keeps the extremes of
     * earlier windows.
     */
    public void resetExtremes() {
        minValue = Float.MAX_VALUE;
        maxValue = -Float.MAX_VALUE;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public int getHeight() {
        return height;
    }

    public void addItem(ChartElement item) {
        items.add(item);
    }

    public List<ChartElement> getItems() {
        return items;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Space kept above the drawing area of the panel (for the panel's tab strip). */
    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    /** The whole panel, tab strip included, as laid out by the renderer. */
    public RectF getBounds() {
        return bounds;
    }
}

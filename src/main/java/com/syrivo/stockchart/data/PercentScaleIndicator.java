package com.syrivo.stockchart.data;

/**
 * A scale that always spans 0 to 100, for oscillators; values found outside it widen it.
 */
public class PercentScaleIndicator extends BaseIndicator {

    public PercentScaleIndicator(int height) {
        super(height);
    }

    @Override
    public void updateExtremes(int index, ChartEntry entry) {
        // The entry is not read. Every call makes the range at least 0 to 100.
        setMinValue(Math.min(getMinValue(), 0f));
        setMaxValue(Math.max(getMaxValue(), 100f));
    }
}

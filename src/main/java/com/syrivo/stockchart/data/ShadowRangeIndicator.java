package com.syrivo.stockchart.data;

/**
 * Range of the candle shadows (low to high).
 */
public class ShadowRangeIndicator extends BaseIndicator {

    public ShadowRangeIndicator(int height) {
        super(height);
    }

    @Override
    public void updateExtremes(int index, ChartEntry entry) {
        // Low and high bound the whole candle, so shadows and bodies always fit.
        setMinValue(Math.min(getMinValue(), entry.getLow()));
        setMaxValue(Math.max(getMaxValue(), entry.getHigh()));
    }
}

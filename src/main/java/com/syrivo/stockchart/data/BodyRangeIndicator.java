package com.syrivo.stockchart.data;

/**
 * Range of the candle bodies (open to close).
 */
public class BodyRangeIndicator extends BaseIndicator {

    public BodyRangeIndicator(int height) {
        super(height);
    }

    @Override
    public void updateExtremes(int index, ChartEntry entry) {
        // Shadows are left out, so a high or low can lie outside this range.
        setMinValue(Math.min(getMinValue(), entry.getBodyLow()));
        setMaxValue(Math.max(getMaxValue(), entry.getBodyHigh()));
    }
}

package com.syrivo.stockchart.data;

/**
 * Range of the prices with the open included, so a gap from the open widens it as well.
 */
public class PriceRangeIndicator extends BaseIndicator {

    public PriceRangeIndicator(int height) {
        super(height);
    }

    @Override
    public void updateExtremes(int index, ChartEntry entry) {
        // The open normally lies between low and high. It is included so that an open outside that
        // span still fits.
        setMinValue(Math.min(getMinValue(), Math.min(entry.getLow(), entry.getOpen())));
        setMaxValue(Math.max(getMaxValue(), Math.max(entry.getHigh(), entry.getOpen())));
    }
}

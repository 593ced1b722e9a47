package com.syrivo.stockchart.data;

/**
 * The values of one chart entry that the range trackers read: prices, the candle body's top and
 * bottom, and the short, mid and long moving averages.
 */
public interface ChartEntry {
    float getOpen();

    float getHigh();

    float getLow();

    float getBodyHigh();

    float getBodyLow();

    /**
     * Short, mid and long are the first three MA periods. CandleData returns 0 for any it lacks.
     */
    float getShortMa();

    float getMidMa();

    float getLongMa();
}

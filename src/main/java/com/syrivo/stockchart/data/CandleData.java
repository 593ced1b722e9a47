/*
 * Holds one candle's fixed prices, volume and date text, with package-private index fields that
 * CandleSeries writes directly; every index value is 0 until calculate runs. Getters expose each
 * index by its own name and again under generic ones: getLine1 to getLine3 give KDJ, getLine4 to
 * getLine7 give MACD and volume MA5, the overlay lines give BOLL, and the ChartEntry MA getters
 * give the first three moving averages.
 */
package com.syrivo.stockchart.data;

/**
 * One K-line candle: prices, volume and its date text, plus the index values CandleSeries.calculate
 * fills in (moving averages, MACD, KDJ, RSI, BOLL, WR, DMI, BIAS and volume averages).
 */
public class CandleData implements ChartEntry {

    private final float open;
    private final float high;
    private final float low;
    private final float close;
    private final float volume;
    private final String dateTime;
    /**
     * Set after construction through setMonthStart; the class only stores it.
     */
    private boolean monthStart;

    /**
     * Starts empty, so every MA getter gives 0 before calculate, which replaces it with one value
     * per MA period.
     */
    float[] maValues = new float[0];
    /**
     * Package-private so CandleSeries.calculate can fill them; each stays 0 until it does.
     */
    float volumeMa5;
    float volumeMa10;
    float dif;
    float dea;
    float macd;
    float k;
    float d;
    float j;
    float rsi1;
    float rsi2;
    float rsi3;
    float bollUpper;
    float bollMid;
    float bollLower;
    float wr;
    float pdi;
    float mdi;
    float adx;
    float adxr;
    float bias1;
    float bias2;
    float bias3;

    public CandleData(float open, float high, float low, float close, float volume, String dateTime) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.dateTime = dateTime;
    }

    @Override
    public float getOpen() {
        return open;
    }

    @Override
    public float getHigh() {
        return high;
    }

    @Override
    public float getLow() {
        return low;
    }

    public float getClose() {
        return close;
    }

    public float getVolume() {
        return volume;
    }

    public String getDateTime() {
        return dateTime;
    }

    public boolean isMonthStart() {
        return monthStart;
    }

    public void setMonthStart(boolean monthStart) {
        this.monthStart = monthStart;
    }

    @Override
    public float getBodyHigh() {
        // The body top whichever way the candle moved: open 10 with close 12, or open 12 with
        // close 10, both give 12.
        return Math.max(open, close);
    }

    @Override
    public float getBodyLow() {
        return Math.min(open, close);
    }

    /** The moving averages in the order of the series' MA periods. */
    public float[] getMaValues() {
        return maValues;
    }

    /**
     * Guards against fewer configured periods: with periods {5, 10}, ma(2) gives 0 instead of
     * throwing.
     */
    private float ma(int i) {
        return i < maValues.length ? maValues[i] : 0f;
    }

    /**
     * Gives the average of the first configured period, whatever that period is; it is 5 only with
     * the default periods.
     */
    public float getMa5() {
        return ma(0);
    }

    public float getMa10() {
        return ma(1);
    }

    public float getMa20() {
        return ma(2);
    }

    @Override
    public float getShortMa() {
        // Same value as getMa5; ChartEntry exposes it to the range trackers.
        return ma(0);
    }

    @Override
    public float getMidMa() {
        return ma(1);
    }

    @Override
    public float getLongMa() {
        return ma(2);
    }

    public float getVolumeMa5() {
        return volumeMa5;
    }

    public float getVolumeMa10() {
        return volumeMa10;
    }

    public float getDif() {
        return dif;
    }

    public float getDea() {
        return dea;
    }

    public float getMacd() {
        return macd;
    }

    public float getK() {
        return k;
    }

    public float getD() {
        return d;
    }

    public float getJ() {
        return j;
    }

    public float getRsi1() {
        return rsi1;
    }

    public float getRsi2() {
        return rsi2;
    }

    public float getRsi3() {
        return rsi3;
    }

    public float getBollUpper() {
        return bollUpper;
    }

    public float getBollMid() {
        return bollMid;
    }

    public float getBollLower() {
        return bollLower;
    }

    public float getWr() {
        return wr;
    }

    public float getPdi() {
        return pdi;
    }

    public float getMdi() {
        return mdi;
    }

    public float getAdx() {
        return adx;
    }

    public float getAdxr() {
        return adxr;
    }

    public float getBias1() {
        return bias1;
    }

    public float getBias2() {
        return bias2;
    }

    public float getBias3() {
        return bias3;
    }

    /** Lines of the three-line panel: KDJ. */
    public float getLine1() {
        return k;
    }

    public float getLine2() {
        return d;
    }

    public float getLine3() {
        return j;
    }

    /** Lines of the four-line panel: DIF, DEA, MACD bar value and the volume average. */
    public float getLine4() {
        return dif;
    }

    public float getLine5() {
        return dea;
    }

    public float getLine6() {
        return macd;
    }

    public float getLine7() {
        // Gives volumeMa5, not a MACD value.
        return volumeMa5;
    }

    /** Lines drawn over the candles: the BOLL bands. */
    public float getOverlayLine1() {
        return bollUpper;
    }

    public float getOverlayLine2() {
        return bollMid;
    }

    public float getOverlayLine3() {
        return bollLower;
    }
}

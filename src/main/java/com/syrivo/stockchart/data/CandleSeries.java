/*
 * Owns the candle list and the state that the chart's drawings read: the visible window with its
 * extreme candles, a selected candle and price, and the cycle. calculate reloads the saved periods
 * and copies closes and volumes into arrays. One pass then fills MA, volume MA, BIAS, BOLL and WR
 * for each candle, after which MACD, KDJ, RSI and DMI run in turn, each going from the oldest
 * candle and building on earlier candles' values. Adding or prepending candles recomputes nothing,
 * so calculate has to run again afterwards.
 */
package com.syrivo.stockchart.data;

import android.content.Context;

import com.syrivo.stockchart.config.IndicatorConfig;
import com.syrivo.stockchart.setting.IndexSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The candles of a K-line chart with the state its drawings share: the visible window and the
 * indices of its highest and lowest candles, the selected (or marked) candle and price, and the
 * index periods used by calculate, which fills every candle's index values.
 */
public class CandleSeries {

    private final List<CandleData> entries = new ArrayList<>();
    /**
     * Stays true until the first addEntry, prependEntries or setData, even when the data given is
     * empty.
     */
    private boolean loading = true;
    /** 0 day, 1 week, 2 month. */
    private int cycle;

    /**
     * Defaults until calculate gets a context; then these five non-final arrays are replaced from
     * the saved settings.
     */
    private int[] maPeriods = {5, 10, 20};
    private int[] macdParams = {12, 26, 9};
    private int[] volPeriods = {5, 10};
    private int[] bollPeriods = {20, 2};
    private int[] kdjPeriods = {9, 3, 3};
    /**
     * Fixed periods with no saved setting.
     */
    private final int[] rsiPeriods = {6, 12, 24};
    private final int[] wrPeriods = {10, 6};
    private final int[] biasPeriods = {6, 12, 24};
    private final int[] dmiPeriods = {14, 6};

    /**
     * The window as last set, right end exclusive; it is stored unclamped and may run past either
     * end of the list.
     */
    private final int[] range = new int[2];
    private int firstIndex = -1;
    private int lastIndex = -1;
    /**
     * -1 when nothing is selected or setMark found no matching date.
     */
    private int selectedIndex = -1;
    private float selectedPrice;
    private float selectedX;
    private float lastX;

    public List<CandleData> getEntries() {
        return entries;
    }

    public void addEntry(CandleData entry) {
        entries.add(entry);
        loading = false;
    }

    /** Older candles, put in front of the ones held. */
    public void prependEntries(List<? extends CandleData> older) {
        // The selection moves by the number added so it still points at the same candle;
        // firstIndex and lastIndex change only through setRange.
        entries.addAll(0, older);
        if (selectedIndex >= 0) {
            selectedIndex += older.size();
        }
        loading = false;
    }

    public void setData(List<? extends CandleData> data) {
        entries.clear();
        entries.addAll(data);
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getCycle() {
        return cycle;
    }

    public int[] getMaPeriods() {
        return maPeriods;
    }

    public int[] getRsiPeriods() {
        return rsiPeriods;
    }

    public int[] getWrPeriods() {
        return wrPeriods;
    }

    public int[] getBollPeriods() {
        return bollPeriods;
    }

    /** The close before the first candle, taken as the first candle's open. */
    public float getPreviousClose() {
        return entries.isEmpty() ? 0f : entries.get(0).getOpen();
    }

    /**
     * Sets the visible window [left, right) and finds its highest (first) and lowest (last)
     * candles.
     */
    public void setRange(int left, int right) {
        range[0] = left;
        range[1] = right;
        firstIndex = -1;
        lastIndex = -1;
        // The scan is clamped to the list, so a window with no overlap leaves both indices at -1;
        // strict comparisons keep the earliest candle on ties.
        for (int i = Math.max(left, 0); i < right && i < entries.size(); i++) {
            if (firstIndex < 0 || entries.get(i).getHigh() > entries.get(firstIndex).getHigh()) {
                firstIndex = i;
            }
            if (lastIndex < 0 || entries.get(i).getLow() < entries.get(lastIndex).getLow()) {
                lastIndex = i;
            }
        }
    }

    public int[] getRange() {
        return range;
    }

    /** Index of the highest candle in the visible window, or -1. */
    public int getFirstIndex() {
        return firstIndex;
    }

    /** Index of the lowest candle in the visible window, or -1. */
    public int getLastIndex() {
        return lastIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public float getSelectedPrice() {
        return selectedPrice;
    }

    public void setSelectedX(float x) {
        selectedX = x;
    }

    public float getSelectedX() {
        return selectedX;
    }

    public void setLastX(float x) {
        lastX = x;
    }

    public float getLastX() {
        return lastX;
    }

    /** Marks the candle of the given date text at the given price (e.g. a purchase). */
    public void setMark(String dateTime, float price) {
        selectedPrice = price;
        selectedIndex = -1;
        for (int i = 0; i < entries.size(); i++) {
            // A null date matches nothing, and with duplicate dates the earliest candle is marked.
            if (dateTime != null && dateTime.equals(entries.get(i).getDateTime())) {
                selectedIndex = i;
                break;
            }
        }
    }

    /** Reads the saved periods and computes the index values of every candle. */
    public void calculate(Context context) {
        // Without a context, the periods already held are reused.
        if (context != null) {
            maPeriods = IndexSettings.getMaPeriods(context);
            macdParams = IndexSettings.getMacdParams(context);
            volPeriods = IndexSettings.getVolParams(context);
            bollPeriods = IndicatorConfig.getBollValues(context);
            kdjPeriods = IndicatorConfig.getPeriodValues(context);
        }
        int n = entries.size();
        float[] close = new float[n];
        float[] volume = new float[n];
        for (int i = 0; i < n; i++) {
            close[i] = entries.get(i).getClose();
            volume[i] = entries.get(i).getVolume();
        }
        for (int i = 0; i < n; i++) {
            CandleData c = entries.get(i);
            c.maValues = new float[maPeriods.length];
            for (int m = 0; m < maPeriods.length; m++) {
                // Each MA is 0 until i reaches period - 1; with period 5 the first four candles
                // get 0.
                c.maValues[m] = average(close, i, maPeriods[m]);
            }
            // Only the first two volume periods are used; a missing one gives 0.
            c.volumeMa5 = volPeriods.length > 0 ? average(volume, i, volPeriods[0]) : 0f;
            c.volumeMa10 = volPeriods.length > 1 ? average(volume, i, volPeriods[1]) : 0f;
            c.bias1 = bias(close, i, biasPeriods[0]);
            c.bias2 = bias(close, i, biasPeriods[1]);
            c.bias3 = bias(close, i, biasPeriods[2]);
            int bollN = bollPeriods[0];
            // Bands start once a full window exists: mid is the average and the width is the
            // population standard deviation times the multiplier, 2 if none is saved. E.g. closes
            // 9, 10 and 11 with a period of 3 give mid 10 and a deviation of about 0.816, so the
            // bands run from 8.37 to 11.63.
            if (i >= bollN - 1) {
                float mid = average(close, i, bollN);
                double sum = 0;
                for (int k = i - bollN + 1; k <= i; k++) {
                    sum += (close[k] - mid) * (close[k] - mid);
                }
                float width = (float) Math.sqrt(sum / bollN) * (bollPeriods.length > 1 ? bollPeriods[1] : 2);
                c.bollMid = mid;
                c.bollUpper = mid + width;
                c.bollLower = mid - width;
            } else {
                c.bollMid = c.bollUpper = c.bollLower = 0f;
            }
            // Uses the high and low of the last wrN candles (fewer near the start), and a flat
            // range gives 0; e.g. high 12, low 8 and close 11 give (12 - 11) / 4 * 100 = 25.
            int wrN = wrPeriods[0];
            float hn = highest(i, wrN);
            float ln = lowest(i, wrN);
            c.wr = hn == ln ? 0f : (hn - close[i]) / (hn - ln) * 100f;
        }
        // These carry running values from candle to candle, so each runs over the whole list in
        // order after the per-candle pass.
        calculateMacd(close);
        calculateKdj(close);
        calculateRsi(close);
        calculateDmi(close);
    }

    private float highest(int i, int n) {
        float max = -Float.MAX_VALUE;
        // The window shrinks near the start: i = 2 with n = 9 scans candles 0 to 2. It reads
        // highs, not closes.
        for (int k = Math.max(0, i - n + 1); k <= i; k++) {
            max = Math.max(max, entries.get(k).getHigh());
        }
        return max;
    }

    private float lowest(int i, int n) {
        float min = Float.MAX_VALUE;
        for (int k = Math.max(0, i - n + 1); k <= i; k++) {
            min = Math.min(min, entries.get(k).getLow());
        }
        return min;
    }

    /** Mean of the n values ending at i, or 0 while fewer than n exist. */
    static float average(float[] values, int i, int n) {
        // A period of 0 or less also gives 0, so a zero period never divides.
        if (n <= 0 || i < n - 1) {
            return 0f;
        }
        double sum = 0;
        for (int k = i - n + 1; k <= i; k++) {
            sum += values[k];
        }
        return (float) (sum / n);
    }

    private static float bias(float[] close, int i, int n) {
        float ma = average(close, i, n);
        // Stays 0 until the average exists; e.g. close 11 against an MA of 10 gives 10.
        return ma == 0f ? 0f : (close[i] - ma) / ma * 100f;
    }

    private void calculateMacd(float[] close) {
        float emaShort = 0f;
        float emaLong = 0f;
        float dea = 0f;
        for (int i = 0; i < close.length; i++) {
            if (i == 0) {
                // Both EMAs start at the first close, so the first candle has DIF 0 and DEA 0.
                emaShort = emaLong = close[0];
            } else {
                emaShort = ema(close[i], emaShort, macdParams[0]);
                emaLong = ema(close[i], emaLong, macdParams[1]);
            }
            float dif = emaShort - emaLong;
            dea = i == 0 ? 0f : ema(dif, dea, macdParams[2]);
            CandleData c = entries.get(i);
            c.dif = dif;
            c.dea = dea;
            // The bar is twice DIF minus DEA: DIF 0.5 and DEA 0.3 give 0.4.
            c.macd = 2f * (dif - dea);
        }
    }

    private static float ema(float value, float previous, int n) {
        // The new value has weight 2/(n+1): n 12, value 13 and previous 10 give (26 + 110) / 13 ≈
        // 10.46.
        return (2f * value + (n - 1) * previous) / (n + 1);
    }

    private void calculateKdj(float[] close) {
        // K and D start at 50, and a flat window gives an RSV of 50; e.g. with smoothing 3, K 50
        // and RSV 80 give K = (2 * 50 + 80) / 3 = 60. J = 3K - 2D can leave the 0 to 100 range.
        float k = 50f;
        float d = 50f;
        for (int i = 0; i < close.length; i++) {
            float hn = highest(i, kdjPeriods[0]);
            float ln = lowest(i, kdjPeriods[0]);
            float rsv = hn == ln ? 50f : (close[i] - ln) / (hn - ln) * 100f;
            k = ((kdjPeriods[1] - 1) * k + rsv) / kdjPeriods[1];
            d = ((kdjPeriods[2] - 1) * d + k) / kdjPeriods[2];
            CandleData c = entries.get(i);
            c.k = k;
            c.d = d;
            c.j = 3f * k - 2f * d;
        }
    }

    private void calculateRsi(float[] close) {
        float[] up = new float[3];
        float[] down = new float[3];
        // Starts at the second candle, so the first keeps RSI 0; up and down hold the smoothed
        // gains and losses for the three periods, and with no movement yet RSI is 0, not 50.
        for (int i = 1; i < close.length; i++) {
            float change = close[i] - close[i - 1];
            float[] rsi = new float[3];
            for (int r = 0; r < 3; r++) {
                int n = rsiPeriods[r];
                up[r] = (Math.max(change, 0f) + (n - 1) * up[r]) / n;
                down[r] = (Math.max(-change, 0f) + (n - 1) * down[r]) / n;
                rsi[r] = up[r] + down[r] == 0f ? 0f : up[r] / (up[r] + down[r]) * 100f;
            }
            CandleData c = entries.get(i);
            c.rsi1 = rsi[0];
            c.rsi2 = rsi[1];
            c.rsi3 = rsi[2];
        }
    }

    /**
     * TR, +DM and -DM are summed over the last n candles from candle 1 on, since candle 0 has no
     * previous candle and keeps all DMI values at 0. PDI and MDI are those sums as a percentage of
     * TR, and DX is their spread over their total. ADX is the plain mean of the last m DX values,
     * and ADXR averages ADX with its value m candles back, or is ADX alone before that.
     */
    private void calculateDmi(float[] close) {
        int n = dmiPeriods[0];
        int m = dmiPeriods[1];
        int size = close.length;
        float[] tr = new float[size];
        float[] plusDm = new float[size];
        float[] minusDm = new float[size];
        float[] dx = new float[size];
        float[] adx = new float[size];
        for (int i = 1; i < size; i++) {
            CandleData c = entries.get(i);
            CandleData p = entries.get(i - 1);
            tr[i] = Math.max(c.getHigh() - c.getLow(), Math.max(Math.abs(c.getHigh() - close[i - 1]), Math.abs(c.getLow() - close[i - 1])));
            float upMove = c.getHigh() - p.getHigh();
            float downMove = p.getLow() - c.getLow();
            // Only the larger move counts, and only if positive; equal moves give 0 to both.
            plusDm[i] = upMove > 0 && upMove > downMove ? upMove : 0f;
            minusDm[i] = downMove > 0 && downMove > upMove ? downMove : 0f;
            float trSum = 0f;
            float plusSum = 0f;
            float minusSum = 0f;
            for (int k = Math.max(1, i - n + 1); k <= i; k++) {
                trSum += tr[k];
                plusSum += plusDm[k];
                minusSum += minusDm[k];
            }
            c.pdi = trSum == 0f ? 0f : plusSum / trSum * 100f;
            c.mdi = trSum == 0f ? 0f : minusSum / trSum * 100f;
            dx[i] = c.pdi + c.mdi == 0f ? 0f : Math.abs(c.pdi - c.mdi) / (c.pdi + c.mdi) * 100f;
            float dxSum = 0f;
            int count = 0;
            for (int k = Math.max(1, i - m + 1); k <= i; k++) {
                dxSum += dx[k];
                count++;
            }
            // count is at least 1, since for i >= 1 the loop always includes k = i.
            adx[i] = dxSum / count;
            c.adx = adx[i];
            c.adxr = i >= m ? (adx[i] + adx[i - m]) / 2f : adx[i];
        }
    }
}

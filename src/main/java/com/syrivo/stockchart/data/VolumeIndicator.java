package com.syrivo.stockchart.data;

/**
 * Range over the short, mid and long moving averages and the candle bodies, for the MA panel.
 */
public class VolumeIndicator extends BaseIndicator {

    public VolumeIndicator(int height) {
        super(height);
    }

    @Override
    public void updateExtremes(int index, ChartEntry entry) {
        float[] values = {entry.getShortMa(), entry.getMidMa(), entry.getLongMa(), entry.getBodyHigh(), entry.getBodyLow()};
        for (float value : values) {
            // 0 marks an average not computed yet (warm-up or a missing period). Counting it would
            // pull the minimum to 0. A body price of exactly 0 is skipped as well.
            if (value == 0f) {
                continue;
            }
            setMinValue(Math.min(getMinValue(), value));
            setMaxValue(Math.max(getMaxValue(), value));
        }
    }
}

/*
 * Pins the range to 0 through 100 on every update, whatever the index or entry, replacing any
 * earlier extremes.
 */
package com.syrivo.stockchart.data;

public class PercentRangeTracker extends BaseIndicator {

	public PercentRangeTracker() {
		super(300);
	}

	public PercentRangeTracker(int count) {
		super(count);
	}

	@Override
	public void updateExtremes(int index, ChartEntry entry) {
		setMinValue(0f);
		setMaxValue(100f);
	}

}

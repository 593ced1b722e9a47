/*
 * Widens the inherited minimum and maximum with the entry's short, mid and long moving averages,
 * never narrowing the range; open, high, low, close and the index are not read.
 */
package com.syrivo.stockchart.data;

public class OhlcRangeTracker extends BaseIndicator {

	public OhlcRangeTracker() {
		super(300);
	}

	public OhlcRangeTracker(int count) {
		super(count);
	}

	@Override
	public void updateExtremes(int index, ChartEntry entry) {
		if (entry.getShortMa() < getMinValue()) {
			setMinValue(entry.getShortMa());
		}
		if (entry.getMidMa() < getMinValue()) {
			setMinValue(entry.getMidMa());
		}
		if (entry.getLongMa() < getMinValue()) {
			setMinValue(entry.getLongMa());
		}
		if (entry.getShortMa() > getMaxValue()) {
			setMaxValue(entry.getShortMa());
		}
		if (entry.getMidMa() > getMaxValue()) {
			setMaxValue(entry.getMidMa());
		}
		if (entry.getLongMa() > getMaxValue()) {
			setMaxValue(entry.getLongMa());
		}
	}

}

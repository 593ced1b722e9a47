/*
 * Widens the inherited minimum and maximum with each entry: any open, high or low value outside
 * the range lowers the minimum or raises the maximum. From the second entry on, the body high and
 * low are checked as well. Nothing here ever narrows the range.
 */
package com.syrivo.stockchart.data;

public class ExtendedRangeTracker extends BaseIndicator {

	public ExtendedRangeTracker() {
		super(300);
	}

	public ExtendedRangeTracker(int count) {
		super(count);
	}

	@Override
	public void updateExtremes(int index, ChartEntry entry) {
		if (entry.getOpen() < getMinValue()) {
			setMinValue(entry.getOpen());
		}
		if (entry.getOpen() > getMaxValue()) {
			setMaxValue(entry.getOpen());
		}
		if (entry.getHigh() > getMaxValue()) {
			setMaxValue(entry.getHigh());
		}
		if (entry.getLow() < getMinValue()) {
			setMinValue(entry.getLow());
		}
		// With min 10 and max 20 at index 1, a body low of 9 and a body high of 22 leave min 9 and
		// max 22; at index 0 the body values are not read.
		if (index > 0) {
			if (entry.getBodyHigh() < getMinValue()) {
				setMinValue(entry.getBodyHigh());
			}
			if (entry.getBodyLow() < getMinValue()) {
				setMinValue(entry.getBodyLow());
			}
			if (entry.getLow() < getMinValue()) {
				setMinValue(entry.getLow());
			}
			if (entry.getBodyHigh() > getMaxValue()) {
				setMaxValue(entry.getBodyHigh());
			}
			if (entry.getBodyLow() > getMaxValue()) {
				setMaxValue(entry.getBodyLow());
			}
			if (entry.getHigh() > getMaxValue()) {
				setMaxValue(entry.getHigh());
			}
		}
	}

}

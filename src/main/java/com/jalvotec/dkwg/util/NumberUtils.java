package com.jalvotec.dkwg.util;

import java.math.BigDecimal;

/**
 * Text of a possibly missing value (the value's text, or the default when it is null) and
 * rounding.
 */
public class NumberUtils {

	public static String defaultIfNull(Object value, String defaultText) {
		return value == null ? defaultText : String.valueOf(value);
	}

	/** A price text that is no number (empty, NaN, infinite) shows as "—". */
	public static String formatPriceText(String text) {
		try {
			double value = Double.parseDouble(text);
			return Double.isNaN(value) || Double.isInfinite(value) ? "—" : text;
		} catch (Exception e) {
			return "—";
		}
	}

	/** Rounds half up to the given number of decimals. */
	public static Double round(double value, int scale) {
		// Going through Double.toString rounds the decimal as printed: 2.675 at scale 2 gives
		// 2.68, where the binary value would give 2.67.
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}

/*
 * Orders keys by String.compareTo, which sorts case-sensitively by UTF-16 code unit; a null or
 * non-String key throws.
 */
package com.jalvotec.dkwg.http;

import java.util.Comparator;

final class StringComparator implements Comparator {

	public StringComparator() {
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		String si = (String) lhs;
		String sj = (String) rhs;
		return compareStrings(si, sj);
	}

	public int compareStrings(String si, String sj) {
		return si.compareTo(sj);
	}
}

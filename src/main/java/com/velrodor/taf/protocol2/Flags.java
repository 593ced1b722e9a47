/*
 * Declares three int constants with the values 0, 1 and 2, and holds no instance state.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class Flags implements Serializable {
	public static final int KIND_ZERO = 0;

	public static final int KIND_ONE = 1;

	public static final int KIND_TWO = 2;
}

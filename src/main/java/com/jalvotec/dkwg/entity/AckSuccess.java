/*
 * Wraps one success flag, set once through the constructor.
 */
package com.jalvotec.dkwg.entity;

public class AckSuccess {
	public boolean TAG = false;

	public AckSuccess(boolean isSuccess) {
		TAG = isSuccess;
	}
}

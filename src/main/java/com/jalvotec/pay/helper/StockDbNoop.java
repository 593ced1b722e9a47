/*
 * Holds a single static method whose body does nothing.
 */
package com.jalvotec.pay.helper;

/**
 * 空实现
 */
public class StockDbNoop {
	public static void noOp() {
		
	}
}

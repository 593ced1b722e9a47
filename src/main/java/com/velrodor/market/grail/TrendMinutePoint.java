/*
 * One minute-of-day point with buy and sell amounts, where -Double.MAX_VALUE means unset.
 */
package com.velrodor.market.grail;

public class TrendMinutePoint {
    public int minute;
    public double buyAmount = -Double.MAX_VALUE;
    public double sellAmount = -Double.MAX_VALUE;

    void setBuyAmount(String str) {
        try {
            // Parses, negates and scales by 1E8, so "2.5" stores -250000000; unparsable text
            // leaves the amount unchanged.
            buyAmount = -Double.parseDouble(str) * 1E8;
        } catch (Exception e) {
            // Ignored
        }
    }

    void setSellAmount(String str) {
        try {
            sellAmount = -Double.parseDouble(str) * 1E8;
        } catch (Exception e) {
            // Ignored
        }
    }
}

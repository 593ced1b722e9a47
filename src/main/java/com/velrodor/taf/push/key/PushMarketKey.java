/*
 * One constant, KEY, whose value is the string pushMarket.
 */
package com.velrodor.taf.push.key;

public interface PushMarketKey {

    String KEY = "pushMarket";
}

/*
 * KEY is serialNo, a compile-time constant copied into code that reads it.
 */
package com.velrodor.taf.push.key;

public interface SerialNoKey {

    String KEY = "serialNo";
}

/*
 * Holds KEY set to userSerialNo; the interface has no methods.
 */
package com.velrodor.taf.push.key;

public interface UserSerialNoKey {

    String KEY = "userSerialNo";
}

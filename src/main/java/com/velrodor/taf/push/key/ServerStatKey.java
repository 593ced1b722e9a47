/*
 * Declares the single constant KEY with the value serverStat.
 */
package com.velrodor.taf.push.key;

public interface ServerStatKey {

    String KEY = "serverStat";
}

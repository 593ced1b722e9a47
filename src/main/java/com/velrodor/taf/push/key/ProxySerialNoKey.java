/*
 * Defines KEY as proxySerialNo, a compile-time constant inlined into referring code.
 */
package com.velrodor.taf.push.key;

public interface ProxySerialNoKey {

    String KEY = "proxySerialNo";
}

/*
 * One String constant, KEY, holding proxyMode; the interface declares nothing else.
 */
package com.velrodor.taf.push.key;

public interface ProxyModeKey {

    String KEY = "proxyMode";
}

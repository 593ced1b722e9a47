/*
 * Single string constant KEY set to guid, usable without implementing the interface.
 */
package com.velrodor.taf.push.key;

public interface GuidKey {

    String KEY = "guid";
}

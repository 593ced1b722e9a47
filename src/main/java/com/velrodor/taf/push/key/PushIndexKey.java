/*
 * Declares KEY as pushIndex, an implicitly public static final String.
 */
package com.velrodor.taf.push.key;

public interface PushIndexKey {

    String KEY = "pushIndex";
}

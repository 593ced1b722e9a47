/*
 * Holds KEY set to pushID, with the letters ID upper case.
 */
package com.velrodor.taf.push.key;

public interface PushIdKey {

    String KEY = "pushID";
}

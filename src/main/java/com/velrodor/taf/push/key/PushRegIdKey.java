/*
 * Declares KEY as pushRegID, with ID written in upper case.
 */
package com.velrodor.taf.push.key;

public interface PushRegIdKey {

    String KEY = "pushRegID";
}

/*
 * Holds KEY with the string pushDate and no other members.
 */
package com.velrodor.taf.push.key;

public interface PushDateKey {

    String KEY = "pushDate";
}

/*
 * Holds the string regFlag as KEY, its only member.
 */
package com.velrodor.taf.push.key;

public interface RegFlagKey {

    String KEY = "regFlag";
}

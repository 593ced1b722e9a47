/*
 * Declares the constant PREFIX, the string "V-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixV {
    String PREFIX = "V-";
}

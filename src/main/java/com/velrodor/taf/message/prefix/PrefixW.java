/*
 * Declares the constant PREFIX, the string "W-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixW {
    String PREFIX = "W-";
}

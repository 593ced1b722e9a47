/*
 * Declares the constant PREFIX, the string "Y-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixY {
    String PREFIX = "Y-";
}

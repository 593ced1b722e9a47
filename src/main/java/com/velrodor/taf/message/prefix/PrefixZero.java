/*
 * Declares the constant PREFIX, the string "0-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixZero {
    String PREFIX = "0-";
}

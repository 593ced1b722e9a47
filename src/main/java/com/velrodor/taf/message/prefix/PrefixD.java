/*
 * Declares the constant PREFIX, the string "D-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixD {
    String PREFIX = "D-";
}

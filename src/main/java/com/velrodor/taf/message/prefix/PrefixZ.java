/*
 * Declares the constant PREFIX, the string "Z-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixZ {
    String PREFIX = "Z-";
}

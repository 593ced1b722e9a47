/*
 * Declares the constant PREFIX, the string "T-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixT {
    String PREFIX = "T-";
}

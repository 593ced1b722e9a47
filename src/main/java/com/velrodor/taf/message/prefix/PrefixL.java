/*
 * Declares the constant PREFIX, the string "L-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixL {
    String PREFIX = "L-";
}

/*
 * Declares the constant PREFIX, the string "N-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixN {
    String PREFIX = "N-";
}

/*
 * Declares the constant PREFIX, the string "A-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixA {
    String PREFIX = "A-";
}

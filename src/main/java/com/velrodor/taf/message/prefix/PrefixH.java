/*
 * Declares the constant PREFIX, the string "H-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixH {
    String PREFIX = "H-";
}

/*
 * Declares the constant PREFIX, the string "E-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixE {
    String PREFIX = "E-";
}

/*
 * Declares the constant PREFIX, the string "S-", which implementing types inherit.
 */
package com.velrodor.taf.message.prefix;

public interface PrefixS {
    String PREFIX = "S-";
}

/*
 * Declares one string constant, read as NewNameKey.value.
 */
package com.velrodor.taf.statistics.keys;

public interface NewNameKey {
    String value = "k_newname";
}

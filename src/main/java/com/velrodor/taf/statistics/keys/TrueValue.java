/*
 * Declares one string constant, read as TrueValue.value.
 */
package com.velrodor.taf.statistics.keys;

public interface TrueValue {
    String value = "v_true";
}

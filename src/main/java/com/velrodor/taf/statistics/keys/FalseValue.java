/*
 * Declares one string constant, read as FalseValue.value.
 */
package com.velrodor.taf.statistics.keys;

public interface FalseValue {
    String value = "v_false";
}

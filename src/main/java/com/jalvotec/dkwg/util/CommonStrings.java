/*
 * Holds one public static string constant, EMPTY.
 */
package com.jalvotec.dkwg.util;

public class CommonStrings {
    public static final String EMPTY = "";
}

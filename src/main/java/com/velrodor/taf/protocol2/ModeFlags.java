/*
 * Holds two int sort-order constants, 1 for ascending and 2 for descending.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

@SuppressWarnings("unused")
public final class ModeFlags implements Serializable {
    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = 2;
}

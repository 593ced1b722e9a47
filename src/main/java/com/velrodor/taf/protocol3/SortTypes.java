/*
 * Holds three int sort-type constants, 0 to 2, and no instance state.
 */
package com.velrodor.taf.protocol3;

public final class SortTypes implements java.io.Serializable {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

}

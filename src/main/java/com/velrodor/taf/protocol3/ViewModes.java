/*
 * Holds two int view-mode constants, 0 for list and 1 for grid.
 */
package com.velrodor.taf.protocol3;

public final class ViewModes implements java.io.Serializable {

    public static final int VIEW_LIST = 0;
    public static final int VIEW_GRID = 1;

}

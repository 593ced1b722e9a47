/*
 * Defines two int list-mode constants, 0 and 1, with no instance state.
 */
package com.velrodor.taf.protocol3;

public final class ListModes implements java.io.Serializable {

    public static final int MODE_NONE = 0;
    public static final int MODE_FULL = 1;

}

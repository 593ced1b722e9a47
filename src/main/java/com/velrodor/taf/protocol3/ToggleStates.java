/*
 * Names two int toggle codes as constants, 0 for off and 1 for on.
 */
package com.velrodor.taf.protocol3;

public final class ToggleStates implements java.io.Serializable {

    public static final int TOGGLE_OFF = 0;
    public static final int TOGGLE_ON = 1;

}

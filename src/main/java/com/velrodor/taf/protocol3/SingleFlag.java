/*
 * Declares one int constant, 0, and no instance state.
 */
package com.velrodor.taf.protocol3;

public final class SingleFlag implements java.io.Serializable {

    public static final int FLAG_NONE = 0;

}

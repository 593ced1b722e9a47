/*
 * Declares a single int status constant equal to 0, with no instance state.
 */
package com.velrodor.taf.protocol3;

public final class StatusFlag implements java.io.Serializable {

    public static final int STATUS_NONE = 0;

}

/*
 * Holds three int state constants, none, active and closed, valued 0 to 2.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class StateConstants implements Serializable {

    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_CLOSED = 2;
}

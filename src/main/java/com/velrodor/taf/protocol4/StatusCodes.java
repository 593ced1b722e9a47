/*
 * Declares two int constants, LEVEL_LOW as 0 and LEVEL_HIGH as 1.
 */
package com.velrodor.taf.protocol4;

import java.io.Serializable;

public final class StatusCodes implements Serializable {

    public static final int LEVEL_LOW = 0;

    public static final int LEVEL_HIGH = 1;
}

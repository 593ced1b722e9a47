/*
 * Only three static int constants live here, valued 0 to 2.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class ModeKind implements Serializable {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
}

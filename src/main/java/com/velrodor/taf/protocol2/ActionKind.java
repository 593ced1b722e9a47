/*
 * Two int constants, 0 and 1; the class holds no instance state.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class ActionKind implements Serializable {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
}

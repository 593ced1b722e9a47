/*
 * A single int constant, NONE, set to -1; nothing else is declared.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class NoneKind implements Serializable {
    public static final int NONE = -1;
}

/*
 * Two int constants numbered from 1, namely 1 and 2.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class TermKind implements Serializable {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
}

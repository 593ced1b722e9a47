/*
 * Int constants for three sort levels: LOW is 0, MEDIUM is 1 and HIGH is 2.
 */
package com.velrodor.taf.protocol3;

import java.io.Serializable;

public final class SortType implements Serializable {
    public final static int LOW = 0;
    public final static int MEDIUM = 1;
    public final static int HIGH = 2;
}

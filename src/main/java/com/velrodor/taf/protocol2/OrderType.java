/*
 * Three int constants counting from 1: FIRST is 1, SECOND 2, THIRD 3.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class OrderType implements Serializable {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
}

/*
 * Holds a single shared integer constant, VALUE, equal to 1.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

public final class PushConstants implements Serializable {

    public static final int VALUE = 1;

}

/*
 * Holds three int constants, valued 0 to 2 and named for simple, list and map modes.
 */
package com.velrodor.taf.protocol;

import java.io.Serializable;

public final class TypeConstants implements Serializable {

    public static final int MODE_SIMPLE = 0;

    public static final int MODE_LIST = 1;

    public static final int MODE_MAP = 2;

}

/*
 * Declares two shared int mode values: MODE_NORMAL as 0 and MODE_FAST as 1.
 */
package com.velrodor.taf.protocol4;

import java.io.Serializable;

public final class Modes implements Serializable {

    public final static int MODE_NORMAL = 0;
    public final static int MODE_FAST = 1;

}

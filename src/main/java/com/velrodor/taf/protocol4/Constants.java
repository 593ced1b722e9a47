/*
 * Holds one shared int constant, NONE, set to -1.
 */
package com.velrodor.taf.protocol4;

import java.io.Serializable;

public final class Constants implements Serializable {

    public final static int NONE = -1;

}

/*
 * Holds a single int flag constant, NORMAL, with the value 1.
 */
package com.velrodor.taf.news;

import java.io.Serializable;

public final class ResponseFlag implements Serializable {
    public static final int NORMAL = 1;
}

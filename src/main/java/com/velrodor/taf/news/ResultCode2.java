/*
 * Int result codes: 0 for success and two negative error values.
 */
package com.velrodor.taf.news;

import java.io.Serializable;

public final class ResultCode2 implements Serializable {
    public static final int SUCCESS = 0;
    public static final int ERROR_101 = -101;
    public static final int ERROR_104 = -104;
}

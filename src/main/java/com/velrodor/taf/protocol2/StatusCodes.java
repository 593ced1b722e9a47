/*
 * Holds four public int constants: STATUS_OK at 0 and STATUS_ERR_22 to STATUS_ERR_24 at 22 to 24.
 */
package com.velrodor.taf.protocol2;

import java.io.Serializable;

// 状态码聚合
public final class StatusCodes implements Serializable {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERR_22 = 22;
    public static final int STATUS_ERR_23 = 23;
    public static final int STATUS_ERR_24 = 24;
}

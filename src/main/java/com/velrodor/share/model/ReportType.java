/*
 * Holds two int report type constants, default as 0 and alternate as 1.
 */
package com.velrodor.share.model;

import java.io.Serializable;

public final class ReportType implements Serializable {

    /**
     * 默认类型
     */
    public static final int TYPE_DEFAULT = 0;

    /**
     * 备选类型
     */
    public static final int TYPE_ALTERNATE = 1;

}

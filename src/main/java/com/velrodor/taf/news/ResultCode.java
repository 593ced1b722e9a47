package com.velrodor.taf.news;

import java.io.Serializable;

/**
 * 返回码
 */
public final class ResultCode implements Serializable {
    /**
     * 成功
     */
    public static final int OK = 0;

    /**
     * 失败
     */
    public static final int FAILED = -1;

    /**
     * 网络异常
     */
    public static final int ERR_NETWORK = -101;

    /**
     * 超时
     */
    public static final int ERR_TIMEOUT = -102;
}

package com.velrodor.taf.upgrade;

import java.io.Serializable;

/**
 * 升级接口返回码
 *
 */
public final class ResultCodes implements Serializable {

    /**
     * 没有请求
     */
    public static final int CODE_NONE = 0x0;

    /**
     * 请求完成
     */
    public static final int CODE_OK = 0x1;

    /**
     * 请求异常
     */
    public static final int CODE_ERROR = -0x1;

    /**
     * 请求超时
     */
    public static final int CODE_TIMEOUT = -0x2;
}

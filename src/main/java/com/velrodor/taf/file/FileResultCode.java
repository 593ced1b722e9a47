package com.velrodor.taf.file;

import java.io.Serializable;

/**
 * 返回码
 */
public final class FileResultCode implements Serializable {
    /**
     * 成功
     */
    public static final int OK = 0;

    /**
     * 网络错误
     */
    public static final int ERR_NETWORK = -101;

    /**
     * 服务器错误
     */
    public static final int ERR_SERVER = -102;

    /**
     * 超时
     */
    public static final int ERR_TIMEOUT = -103;

    /**
     * 响应解析错误
     */
    public static final int ERR_PARSE = -104;
}

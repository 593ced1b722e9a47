/*
 * Declares KEY, the string compressRsp; interface fields are implicitly public static final.
 */
package com.velrodor.taf.push.key;

public interface CompressRspKey {

    String KEY = "compressRsp";
}

package com.velrodor.share.rpc;

import com.velrodor.taf.wup.codec.OpaqueStruct;

/**
 * getShareStat的应答
 * <p>
 * No field of it is read or set by the app; fields sent by the other side are kept as unknown
 * fields.
 */
public final class GetShareStatData extends OpaqueStruct {
}

package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.OpaqueStruct;

/**
 * Query of "fBoardPeriod"; this app sets none of its fields.
 */
public final class FBoardPeriodReq extends OpaqueStruct {
}

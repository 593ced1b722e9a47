package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.OpaqueStruct;

/**
 * Reply data of the analysis servant; this app reads none of its fields, so they are kept as they came.
 */
public final class BlkHisTurnData extends OpaqueStruct {
}

package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.OpaqueStruct;

/**
 * Reply data of the quote servant; this app reads none of its fields, so they are kept as they came.
 */
public final class Element extends OpaqueStruct {
}

package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.OpaqueStruct;

/**
 * A query of the quote servant; this app sets none of its fields.
 */
public final class IndustryQuery extends OpaqueStruct {
}

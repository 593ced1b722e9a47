package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.OpaqueStruct;

/**
 * Query of "top10ThemeList"; this app sets none of its fields.
 */
public final class PairInfo extends OpaqueStruct {
}

package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.OpaqueStruct;

/**
 * Query of "top10AvgHotTheme"; this app sets none of its fields.
 */
public final class TextHolder extends OpaqueStruct {
}

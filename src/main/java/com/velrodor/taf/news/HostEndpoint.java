package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.OpaqueStruct;

/**
 * Query of "themeInfo"; kept as built, this app sets none of its fields.
 */
public final class HostEndpoint extends OpaqueStruct {
}

package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.OpaqueStruct;

/**
 * Reply of "top10ThemeList"; this app reads none of its fields, so they are kept as they came.
 */
public final class SlotGroup extends OpaqueStruct {
}

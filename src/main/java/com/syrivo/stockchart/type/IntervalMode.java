package com.syrivo.stockchart.type;

/** How the grid step is chosen: from the range (AUTO) or the style's fixed count. */
public enum IntervalMode {
    AUTO,
    FIXED
}

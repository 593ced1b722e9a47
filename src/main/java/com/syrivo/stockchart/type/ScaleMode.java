package com.syrivo.stockchart.type;

/** How the value range is found: from the visible data (AUTO) or fixed by the style. */
public enum ScaleMode {
    AUTO,
    FIXED
}

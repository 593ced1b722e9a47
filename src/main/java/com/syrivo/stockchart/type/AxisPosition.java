package com.syrivo.stockchart.type;

/** Side of the chart on which the value axis labels stand. */
public enum AxisPosition {
    /**
     * LEFT puts the value labels on the left edge of the chart and RIGHT on the right.
     */
    LEFT,
    RIGHT
}

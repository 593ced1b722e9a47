/*
 * Declares another empty package-private class that holds no state or behavior.
 */
package com.velrodor.base.ui.widget;

class WidgetStub {
    // empty
}

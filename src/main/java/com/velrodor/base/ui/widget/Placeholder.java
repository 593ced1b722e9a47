/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velrodor.base.ui.widget;

class Placeholder {
}

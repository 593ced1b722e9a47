/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.app.view;

class PlaceholderOne {
}

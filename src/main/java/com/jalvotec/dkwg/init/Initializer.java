/*
 * Marker interface with no methods; InitManager implements it.
 */
package com.jalvotec.dkwg.init;

public interface Initializer {
}

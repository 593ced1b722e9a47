/*
 * Declares an empty interface with no methods.
 */
package com.jalvotec.dkwg.account;

public interface DatabaseMarker {
}

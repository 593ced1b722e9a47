/*
 * Holds the callback it was made from; ResultCallback.clone returns one when copying fails.
 */
package com.jalvotec.dkwg.http;

class ClonedCallback extends ResultCallback {
	final ResultCallback original;

	ClonedCallback(ResultCallback original) {
		this.original = original;
	}
}

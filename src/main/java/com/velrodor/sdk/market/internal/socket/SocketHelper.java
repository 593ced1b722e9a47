/*
 * Declares an empty package-private class with no members.
 */
package com.velrodor.sdk.market.internal.socket;

class SocketHelper {

}

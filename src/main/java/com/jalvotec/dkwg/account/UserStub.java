/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jalvotec.dkwg.account;

class UserStub {
}

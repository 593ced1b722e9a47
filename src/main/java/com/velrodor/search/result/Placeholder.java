/*
 * Empty package-private class with no members or behaviour.
 */
package com.velrodor.search.result;

class Placeholder {
}

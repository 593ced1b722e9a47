/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.lansatec;

class EmptyStub {
}

/*
 * An empty package-private class with no members or behavior.
 */
package cn.lansatec;

class Reserved {
}

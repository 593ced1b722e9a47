/*
 * Empty package-private class with no fields or methods.
 */
package com.jalvotec.dkwg.adapter;

class Placeholder2 {

}

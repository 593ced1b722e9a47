/*
 * Empty search-result type with no fields or methods of its own.
 */
package com.jalvotec.dkwg.entity.search;

public class Note {
}

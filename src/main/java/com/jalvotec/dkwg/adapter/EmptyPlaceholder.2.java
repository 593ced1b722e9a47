package com.jalvotec.dkwg.adapter;

/**
 * Holds no members; nothing in this class is ever used.
 */
class EmptyPlaceholder {
}

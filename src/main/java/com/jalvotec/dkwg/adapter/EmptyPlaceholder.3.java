package com.jalvotec.dkwg.adapter;

/**
 * An empty class with no members; nothing in these files refers to it.
 */
class EmptyPlaceholder {}

package com.jalvotec.dkwg.view.swipemenulistview;

/**
 * Fills the swipe menu of a row with its items.
 */
public interface MenuCreator {
    /**
     * Items are shown left to right in the order added, and the item at position i is reported as
     * index i when tapped.
     */
    void create(SwipeMenu menu);
}

/*
 * Stand-in for com.baoyz.swipemenulistview (not served by any registry): fills the swipe menu of
 * each row. It is not the real library.
 */
package com.baoyz.swipemenulistview;

/**
 * Called once for each row view the list makes, with that row's empty menu.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

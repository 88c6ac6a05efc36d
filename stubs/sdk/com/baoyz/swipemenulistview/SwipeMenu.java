/*
 * Stand-in for com.baoyz.swipemenulistview (not served by any registry): the buttons of one row's
 * swipe menu. It is not the real library.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu a SwipeMenuCreator fills for a row; buttons show left to right in the order added.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}

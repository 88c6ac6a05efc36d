package com.renvatec.helloeap.ui.recyclerView;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for paged lists with a LinearLayoutManager. The downward scroll or the layout
 * (a page that fits in the list) that brings the last row into view calls onLoadNextPage once. It
 * is called again after the last row has left the view, or when rows were added while it stayed in
 * view.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /** The item count when onLoadNextPage was last called; -1 once the last row has left the view. */
    private int lastRowCount = -1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        // The end counts as reached when the last row shows or nothing is left to scroll down to
        // (a footer without height never shows).
        boolean atLastRow = itemCount > 0 && (layoutManager.findLastVisibleItemPosition() >= itemCount - 1
                || !recyclerView.canScrollVertically(1));
        // A layout that changes the rows in view calls this with dy 0.
        if (!atLastRow) {
            lastRowCount = -1;
        } else if (dy >= 0 && lastRowCount != itemCount) {
            lastRowCount = itemCount;
            onLoadNextPage(recyclerView);
        }
        if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
            isAppBarCollapsed();
        }
    }

    /**
     * Called when the last row comes into view. The default does nothing.
     */
    public void onLoadNextPage(View view) {
    }

    /**
     * Called when an upward scroll reaches the first row, where a collapsed app bar above the list
     * may be opened again. The default does nothing.
     */
    public void isAppBarCollapsed() {
    }
}

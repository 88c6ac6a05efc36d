package com.renvatec.helloeap.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for paged lists. The downward scroll that brings the last row into view calls
 * onLoadMore once; the next call needs the last row to leave the view and come back, which is what
 * happens when the next page is added below it.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    /**
     * Counts the pages asked for; the page shown before any scrolling is 1.
     */
    private int currentPage = 1;
    private boolean lastRowShown = false;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        boolean atLastRow = totalItemCount > 0 && (layoutManager.findLastVisibleItemPosition() >= totalItemCount - 1
                || !view.canScrollVertically(1));
        if (dy > 0 && atLastRow && !lastRowShown) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
        }
        lastRowShown = atLastRow;
    }

    /**
     * Called when the last row scrolls into view. page is the listener's own count and starts at 2.
     */
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}

package com.renvatec.helloeap.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.helloeap.ui.recyclerView.EndlessRecyclerOnScrollListener;

/**
 * Scroll listener for paged lists. onLoadMore is called when EndlessRecyclerOnScrollListener asks
 * for the next page.
 */
public abstract class EndlessRecyclerViewScrollListener extends EndlessRecyclerOnScrollListener {

    private final LinearLayoutManager layoutManager;
    /**
     * Counts the pages asked for; the page shown before any scrolling is 1.
     */
    private int currentPage = 1;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onLoadNextPage(View view) {
        currentPage++;
        onLoadMore(currentPage, layoutManager.getItemCount(), (RecyclerView) view);
    }

    /**
     * Called when the last row comes into view. page is the listener's own count and starts at 2.
     */
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}

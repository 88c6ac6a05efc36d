package com.renvatec.helloeap.ui.recyclerView;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for paged lists with a LinearLayoutManager. The downward scroll that brings the
 * last row into view calls onLoadNextPage once; it is called again only after the last row has
 * left the view, as it does when the next page is added below it.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean lastRowShown = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        // The end counts as reached when the last row shows or nothing is left to scroll down to
        // (a footer without height never shows).
        boolean atLastRow = itemCount > 0 && (layoutManager.findLastVisibleItemPosition() >= itemCount - 1
                || !recyclerView.canScrollVertically(1));
        if (dy > 0 && atLastRow && !lastRowShown) {
            onLoadNextPage(recyclerView);
        }
        lastRowShown = atLastRow;
        if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
            isAppBarCollapsed();
        }
    }

    /**
     * Called when the last row scrolls into view. The default does nothing.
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

package com.renvatec.helloeap.ui.recyclerView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Header helper for lists whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewUtils {

    /**
     * Shows the view above the list's rows, replacing the header set before. Lists with another
     * adapter are left as they are.
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).setHeaderView(view);
        }
    }
}

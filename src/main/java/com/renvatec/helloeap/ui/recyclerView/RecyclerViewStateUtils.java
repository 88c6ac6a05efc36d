package com.renvatec.helloeap.ui.recyclerView;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets the state of the LoadingFooter at the end of a list whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter, adding the footer the first time.
 */
public class RecyclerViewStateUtils {

    /**
     * pageSize is the fewest rows that count as a page: TheEnd with fewer rows shows as Empty.
     * listener handles a tap on the footer; it may be null.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener listener) {
        if (instance == null || instance.isFinishing()
                || !(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        if (state == LoadingFooter.State.TheEnd && adapter.getInnerAdapter().getItemCount() < pageSize) {
            state = LoadingFooter.State.Empty;
        }
        LoadingFooter footer;
        if (adapter.getFooterView() instanceof LoadingFooter) {
            footer = (LoadingFooter) adapter.getFooterView();
        } else {
            footer = new LoadingFooter(instance);
            adapter.setFooterView(footer);
        }
        footer.setState(state);
        footer.setOnClickListener(listener);
    }
}

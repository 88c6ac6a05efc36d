package com.renvatec.helloeap.ui.activity.counselor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView under a collapsing app bar. When an upward scroll reaches the first row while the
 * bar is collapsed, it asks the screen to expand the bar, so a fling to the top shows the whole
 * header again. The screen is the Callbacks; the view's context must implement it.
 */
public class ScrollFeedbackRecyclerView extends RecyclerView {

    public interface Callbacks {
        boolean isAppBarCollapsed();

        void setExpanded(boolean expanded);
    }

    private Callbacks callbacks;

    public ScrollFeedbackRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (callbacks != null && dy < 0 && !canScrollVertically(-1) && callbacks.isAppBarCollapsed()) {
            callbacks.setExpanded(true);
        }
    }
}

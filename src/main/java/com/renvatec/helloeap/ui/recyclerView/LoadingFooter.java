package com.renvatec.helloeap.ui.recyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.util.StringUtils;

/**
 * Footer row of a paged list. Empty tells that the list has nothing to show; TheEnd means rows
 * have arrived, and the footer is then a blank space.
 */
public class LoadingFooter extends FrameLayout {

    public enum State {
        Empty,
        TheEnd
    }

    private State state;
    private final TextView tvFooter;

    public LoadingFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_loading_footer, this);
        // A short space stays below the last row in every state, so scrolling brings the footer,
        // and with it the end of the list, into view.
        setMinimumHeight((int) StringUtils.convertDpToPixel(16, context));
        tvFooter = findViewById(R.id.tvLoadingFooter);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        tvFooter.setVisibility(state == State.Empty ? View.VISIBLE : View.GONE);
    }
}

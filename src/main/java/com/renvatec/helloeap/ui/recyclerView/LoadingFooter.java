package com.renvatec.helloeap.ui.recyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvatec.helloeap.R;

/**
 * Footer row of a paged list. Empty tells that the list has nothing to show; TheEnd means rows
 * have arrived, and the footer then shows nothing.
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

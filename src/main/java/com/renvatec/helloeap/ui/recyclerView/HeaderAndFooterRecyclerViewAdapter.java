package com.renvatec.helloeap.ui.recyclerView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter and adds one header row above its rows and one footer row below them. The
 * header and footer sit in frames of their own, so setting a new header view replaces the one
 * shown. Changes the inner adapter announces are passed on, moved down by the header row.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private View headerView;
    private View footerView;
    private FrameLayout headerFrame;
    private FrameLayout footerFrame;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move of several rows has no single counterpart, so everything is rebound.
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(dataObserver);
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getInnerAdapter() {
        return innerAdapter;
    }

    /**
     * Shows the view as the first row, in place of any earlier header.
     */
    public void setHeaderView(View view) {
        boolean added = headerView == null;
        headerView = view;
        if (headerFrame != null) {
            putInFrame(headerFrame, view);
        }
        if (added) {
            notifyItemInserted(0);
        }
    }

    /**
     * Shows the view as the last row, in place of any earlier footer.
     */
    public void setFooterView(View view) {
        boolean added = footerView == null;
        footerView = view;
        if (footerFrame != null) {
            putInFrame(footerFrame, view);
        }
        if (added) {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public int getHeaderViewsCount() {
        return headerView == null ? 0 : 1;
    }

    public int getFooterViewsCount() {
        return footerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + innerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = innerAdapter.getItemCount();
        if (position < getHeaderViewsCount()) {
            return TYPE_HEADER;
        }
        if (position >= getHeaderViewsCount() + innerCount) {
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(position - getHeaderViewsCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            headerFrame = newFrame(parent);
            putInFrame(headerFrame, headerView);
            return new FrameHolder(headerFrame);
        }
        if (viewType == TYPE_FOOTER) {
            footerFrame = newFrame(parent);
            putInFrame(footerFrame, footerView);
            return new FrameHolder(footerFrame);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FrameHolder) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());
    }

    private static FrameLayout newFrame(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    /**
     * Moves the view into the frame, out of any frame that held it before.
     */
    private static void putInFrame(FrameLayout frame, View view) {
        frame.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(View itemView) {
            super(itemView);
        }
    }
}

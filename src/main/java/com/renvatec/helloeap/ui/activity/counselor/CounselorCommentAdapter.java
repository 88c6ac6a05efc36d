/*
 * Binds a list of CounselorComment objects to item_counselor_comment rows, each showing a partly
 * masked commenter name and a collapsible comment body. On every bind the same text also goes into
 * a hidden measuring TextView. After layout, its line count decides whether the expand/collapse
 * toggle row is shown, and then the one-shot layout listener removes itself. Because holders are
 * recycled, each bind first resets the body to collapsed, and updateReceiptsList swaps the whole
 * backing list and redraws.
 */
package com.renvatec.helloeap.ui.activity.counselor;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.CounselorComment;

import java.util.List;
import java.util.regex.Pattern;

public class CounselorCommentAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so a change made
     * to this list elsewhere shows only after the adapter is notified.
     */
    private List<CounselorComment> counselorComments;
    private Context mContext;

    /**
     * Besides storing the list and context, the constructor registers an item decoration on the
     * passed RecyclerView as a side effect of construction.
     */
    public CounselorCommentAdapter(final RecyclerView recyclerView,
                                   List<CounselorComment> objects,
                                   Context context) {
        mInflater = LayoutInflater.from(context);
        counselorComments = objects;
        mContext = context;

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent,
                                       RecyclerView.State state) {
                int position = parent.getChildViewHolder(view)
                        .getAdapterPosition();
                int margin = parent.getResources().getDimensionPixelOffset(R
                        .dimen.activity_vertical_margin);
                outRect.set(0, 0, 0, 0);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        final View view = mInflater.inflate(R.layout
                .item_counselor_comment, parent, false);
        return new SimpleHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {

        CounselorComment comment = counselorComments.get(position);
        // tvCommentUser
        String commenter = comment.getName();

        // Turns a null or empty name into "" so the length check and setText below never see null.
        if (TextUtils.isEmpty(commenter))
            commenter = "";

        // Masks the first occurrence of the name's second character, so "ABC" becomes "A*C".
        // Pattern.quote makes that character match literally even if it is a regex symbol.
        // getName() is non-empty whenever this branch runs, so substring(1, 2) stays in range.
        if (commenter.length() >= 2) {
            commenter = commenter.replaceFirst(Pattern.quote(comment.getName()
                    .substring(1, 2)), "*");
        }

        // The cast holds because onCreateViewHolder only ever returns SimpleHolder.
        final SimpleHolder viewHolder = (SimpleHolder) holder;
        viewHolder.tvCommentUser.setText(commenter);

        // tvCommentInvinvisible
        viewHolder.tvCommentInvinvisible.setText(comment.getComment());

        // tvComment
        viewHolder.tvComment.setText(comment.getComment());
        // A recycled holder may still be expanded from the item it showed before, so it is
        // collapsed and the toggle label and down arrow are reset to match.
        if (viewHolder.tvComment.isExpanded()) {
            viewHolder.tvComment.collapse();
        }
        viewHolder.tv_toggle.setText("더보기");
        viewHolder.iv_toggle.setImageResource(R.mipmap.icon_more_dowun_arrow);

        // Reapplied on every bind: a 750 ms animation with an overshoot interpolator for both
        // expanding and collapsing.
        viewHolder.tvComment.setAnimationDuration(750L);
        viewHolder.tvComment.setInterpolator(new OvershootInterpolator());
        viewHolder.tvComment.setExpandInterpolator(new OvershootInterpolator());
        viewHolder.tvComment
                .setCollapseInterpolator(new OvershootInterpolator());

        final ExpandableTextView.OnExpandListener onExpandListener = new ExpandableTextView
                .OnExpandListener() {
            @Override
            public void onExpand(final ExpandableTextView view) {
            }

            @Override
            public void onCollapse(final ExpandableTextView view) {
            }
        };
        // Holders are reused across binds, so the listener is registered only on a holder's first
        // bind. Later binds find the field set and skip adding another one.
        if (viewHolder.onExpandListener == null) {
            viewHolder.onExpandListener = onExpandListener;
            viewHolder.tvComment.addOnExpandListener(onExpandListener);
        }

        // A view keeps a single click listener, so this replaces any listener set by an earlier
        // bind of the same holder.
        viewHolder.ll_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The label is chosen from the state before toggle() runs. An expanded body is
                // about to collapse, so it gets "더보기" and the down arrow, while a collapsed one
                // gets "닫기" and the up arrow.
                if (viewHolder.tvComment.isExpanded()) {
                    viewHolder.tv_toggle.setText("더보기");
                    viewHolder.iv_toggle.setImageResource(R.mipmap
                            .icon_more_dowun_arrow);
                } else {
                    viewHolder.tv_toggle.setText("닫기");
                    viewHolder.iv_toggle.setImageResource(R.mipmap
                            .icon_more_up_arrow);
                }

                viewHolder.tvComment.toggle();
            }
        });

        // The hidden view holds the full comment only so its rendered line count can be read after
        // the next layout pass.
        if (viewHolder.tvCommentInvinvisible != null) {
            viewHolder.tvCommentInvinvisible.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver
                            .OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            // Fewer than three lines (for example two) hides the toggle row. Three
                            // or more shows it. In both cases the measuring text is cleared once
                            // it has been read.
                            if (viewHolder.tvCommentInvinvisible.getLineCount
                                    () < 3) {
                                //no need toggle
                                viewHolder.ll_toggle
                                        .setVisibility(View.GONE);
                                viewHolder.tvCommentInvinvisible
                                        .setText("");
                            } else {
                                //need toggle
                                viewHolder.ll_toggle
                                        .setVisibility(View.VISIBLE);
                                viewHolder.tvCommentInvinvisible
                                        .setText("");
                            }

                            // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean) on.
                            // Older devices use the deprecated removeGlobalOnLayoutListener.
                            // Removing the listener keeps the measurement to a single run per
                            // bind.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES
                                    .JELLY_BEAN) {
                                viewHolder.tvCommentInvinvisible
                                        .getViewTreeObserver
                                                ().removeOnGlobalLayoutListener
                                                (this);
                            } else {
                                viewHolder.tvCommentInvinvisible
                                        .getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return counselorComments.size();
    }

    /**
     * Replaces the backing list reference and redraws every row, because notifyDataSetChanged
     * carries no per-item change details.
     */
    public void updateReceiptsList(List<CounselorComment> newlist) {
        counselorComments = newlist;
        notifyDataSetChanged();
    }

    /**
     * Looks up all child views once per inflated row. onExpandListener stays null until the first
     * bind registers one.
     */
    public static class SimpleHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_comment;
        public TextView tvCommentUser;
        public ExpandableTextView tvComment;
        public TextView tvCommentInvinvisible;
        public LinearLayout ll_toggle;
        public TextView tv_toggle;
        public ImageView iv_toggle;
        public ExpandableTextView.OnExpandListener onExpandListener;

        public SimpleHolder(View itemView) {
            super(itemView);
            ll_comment = itemView.findViewById(R.id.ll_comment);
            tvCommentUser = itemView.findViewById(R.id.tvCommentUser);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvCommentInvinvisible = itemView.findViewById(R.id
                    .tvCommentInvinvisible);
            ll_toggle = itemView.findViewById(R.id.ll_toggle);
            tv_toggle = itemView.findViewById(R.id.tv_toggle);
            iv_toggle = itemView.findViewById(R.id.iv_toggle);
        }
    }
}

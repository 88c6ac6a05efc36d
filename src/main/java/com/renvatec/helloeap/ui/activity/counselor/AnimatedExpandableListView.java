package com.renvatec.helloeap.ui.activity.counselor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

/**
 * Expandable list whose groups can open and close with an animation of their child rows. Its
 * adapter must extend AnimatedExpandableListAdapter, which hands out the real child rows.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 250;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
        }
    }

    /**
     * Opens the group; its child rows grow in from the top as they are first drawn.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        if (adapter != null && !isGroupExpanded(groupPos)) {
            adapter.animatedGroups.add(groupPos);
        }
        return expandGroup(groupPos);
    }

    /**
     * Shrinks the group's visible child rows away, then closes the group. Returns false when the
     * group was not open.
     */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        if (!isGroupExpanded(groupPos)) {
            return false;
        }
        if (adapter != null) {
            adapter.animatedGroups.remove(groupPos);
        }
        View last = null;
        for (int i = 0; i < getChildCount(); i++) {
            long position = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(position) == groupPos) {
                last = getChildAt(i);
                last.startAnimation(rowAnimation(false));
            }
        }
        if (last == null) {
            return collapseGroup(groupPos);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPos);
            }
        }, ANIMATION_DURATION);
        return true;
    }

    private static Animation rowAnimation(boolean in) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 1f, in ? 0f : 1f, in ? 1f : 0f));
        set.addAnimation(new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f));
        set.setDuration(ANIMATION_DURATION);
        set.setFillAfter(!in);
        return set;
    }

    /**
     * Adapter of an AnimatedExpandableListView. Subclasses give their child rows through the
     * getRealChild* methods; the child rows of a group that was opened with an animation are
     * animated here as they are handed to the list.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /** Groups opened with an animation whose rows have not all been shown yet. */
        private final Set<Integer> animatedGroups = new HashSet<>();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        public int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        public int getRealChildTypeCount() {
            return 1;
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (animatedGroups.contains(groupPosition)) {
                view.startAnimation(rowAnimation(true));
                if (isLastChild) {
                    animatedGroups.remove(groupPosition);
                }
            } else {
                // A row that was shrunk away keeps its end state until it is shown again.
                view.clearAnimation();
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            return getRealChildType(groupPosition, childPosition);
        }

        @Override
        public final int getChildTypeCount() {
            return getRealChildTypeCount();
        }
    }
}

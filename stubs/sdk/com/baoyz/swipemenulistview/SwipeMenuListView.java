/*
 * Stand-in for com.baoyz.swipemenulistview (not served by any registry). A ListView whose rows
 * slide left under the finger to show the buttons its SwipeMenuCreator gives each row; a tap on a
 * button tells the OnMenuItemClickListener. It is not the real library.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * Each row view of the adapter is wrapped with its menu behind it. A row opens when dragged left
 * past half its menu width, closes when dragged back, and closes when the list is touched
 * elsewhere or a button's listener returns false.
 */
public class SwipeMenuListView extends ListView {
    /** Rows open to the left, showing the menu at the right edge; the only direction here. */
    public static final int DIRECTION_LEFT = 1;

    /**
     * Told of a tap on a menu button: the row's adapter position, its menu and the button's index.
     * Returning false closes the row.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private int direction = DIRECTION_LEFT;

    private float downX;
    private float downY;
    /** Whether this gesture has been taken as a horizontal swipe or a vertical scroll yet. */
    private boolean decided;
    private boolean swiping;
    /** Set when a down closed an open row; the rest of that gesture is dropped. */
    private boolean swallow;
    private float startOffset;
    private SwipeRow touchedRow;
    private SwipeRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /**
     * Rows swipe only while this is DIRECTION_LEFT.
     */
    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                decided = false;
                swiping = false;
                swallow = false;
                touchedRow = rowAt(ev.getX(), ev.getY());
                if (openRow != null && !(touchedRow == openRow && openRow.isOnMenu(ev.getX()))) {
                    openRow.setOffset(0);
                    openRow = null;
                    swallow = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (swallow) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swallow = false;
            }
            return true;
        }
        if (!swiping && action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            // The list saw the gesture so far as a press; cancel it.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                touchedRow.setOffset(startOffset + ev.getX() - downX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedRow.setOffset(touchedRow.getOffset() < -touchedRow.menuWidth / 2f ? -touchedRow.menuWidth : 0);
                openRow = touchedRow.getOffset() < 0 ? touchedRow : null;
                swiping = false;
                break;
        }
        return true;
    }

    /**
     * Decides once per gesture: a move past the touch slop that is more across than down starts a
     * swipe of the touched row, if it has a menu.
     */
    private boolean startsSwipe(MotionEvent ev) {
        if (decided) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (dx <= touchSlop && dy <= touchSlop) {
            return false;
        }
        decided = true;
        if (dx <= dy || direction != DIRECTION_LEFT || touchedRow == null || touchedRow.menuWidth == 0) {
            return false;
        }
        swiping = true;
        startOffset = touchedRow.getOffset();
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    /**
     * A row: the menu buttons at the right edge, hidden under the adapter's row view until it
     * slides left.
     */
    private class SwipeRow extends FrameLayout {
        final SwipeMenu menu;
        final LinearLayout menuView;
        final int menuWidth;
        View content;
        int position;

        SwipeRow(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            int width = 0;
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(context);
                button.setBackground(item.getBackground());
                button.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                button.setGravity(Gravity.CENTER);
                int index = i;
                button.setOnClickListener(v -> onMenuItemClick(index));
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                width += item.getWidth();
            }
            menuWidth = width;
            menuView.setVisibility(INVISIBLE);
            addView(menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        }

        /** Puts the adapter's row view over the menu. */
        void setContent(View view) {
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view);
            }
        }

        float getOffset() {
            return content.getTranslationX();
        }

        /** Slides the row view left by -offset pixels, at most the menu's width. */
        void setOffset(float offset) {
            float x = Math.max(-menuWidth, Math.min(0, offset));
            content.setTranslationX(x);
            menuView.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        }

        /** Whether a list x coordinate falls on the menu. */
        boolean isOnMenu(float x) {
            return x - getLeft() >= getWidth() - menuWidth;
        }

        void onMenuItemClick(int index) {
            boolean keepOpen = menuItemClickListener != null
                    && menuItemClickListener.onMenuItemClick(position, menu, index);
            if (!keepOpen) {
                setOffset(0);
                if (openRow == this) {
                    openRow = null;
                }
            }
        }
    }

    /**
     * Hands on the app's adapter, wrapping each of its row views in a SwipeRow whose menu the
     * creator fills once when the row is made.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
            } else {
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), menu);
            }
            row.setContent(adapter.getView(position, row.content, parent));
            row.position = position;
            row.setOffset(0);
            if (openRow == row) {
                openRow = null;
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}

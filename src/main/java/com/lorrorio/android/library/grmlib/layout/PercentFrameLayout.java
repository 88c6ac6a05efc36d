package com.lorrorio.android.library.grmlib.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in one rectangle given in percent of its own size, such as the local
 * video in a corner of the call view.
 */
public class PercentFrameLayout extends ViewGroup {
    private int mXPercent = 0;
    private int mYPercent = 0;
    private int mWidthPercent = 100;
    private int mHeightPercent = 100;

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * x and y place the rectangle's top-left corner; width and height size it. All are percent
     * of this layout, so (0, 0, 30, 25) is the top-left 30% by 25%.
     */
    public void setPosition(int x, int y, int width, int height) {
        mXPercent = x;
        mYPercent = y;
        mWidthPercent = width;
        mHeightPercent = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width * mWidthPercent / 100, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height * mHeightPercent / 100, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int subLeft = width * mXPercent / 100;
        int subTop = height * mYPercent / 100;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(subLeft, subTop, subLeft + child.getMeasuredWidth(), subTop + child.getMeasuredHeight());
            }
        }
    }
}

/*
 * Checks, on each measure pass, how much shorter the offered height is than the window's visible
 * area below the status bar, and tells an optional listener whether that gap exceeds 128 pixels,
 * which it treats as the soft keyboard being shown. The check runs before the normal LinearLayout
 * measurement, so the listener can be called several times with the same value.
 */
package com.renvatec.helloeap.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout{

    private Listener listener ;
    public interface Listener {
        public void onSoftKeyboardShown(boolean isShowing);
    }
    public void setListener (Listener listener){
        this.listener = listener;
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
        // The context must be an Activity, otherwise this cast throws.
        final Activity activity = (Activity)getContext();
        final Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        final int statusBarHeight = rect.top;
        final int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // a large gap between the screen and the proposed height means the soft keyboard is showing
        final int diff = (screenHeight - statusBarHeight) - proposedheight;
        if (listener != null) {
            listener.onSoftKeyboardShown(diff>128);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

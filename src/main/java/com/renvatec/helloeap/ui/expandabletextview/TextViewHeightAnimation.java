/*
 * Animates a TextView's height from its current measured height to a target height over 400 ms. On
 * every frame it sets both the maximum height and the layout height, then requests a new layout.
 */
package com.renvatec.helloeap.ui.expandabletextview;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

class TextViewHeightAnimation extends Animation {
    private final int heightDelta;
    private final TextView textView;
    private final int startHeight;

    private static final int animationDuration = 400;

    public TextViewHeightAnimation(TextView textView, int targetHeight) {
        this.textView = textView;
        startHeight = textView.getHeight();

        heightDelta = targetHeight - startHeight;
        setDuration(animationDuration);
}

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The height is a linear blend between start and target. For example, with start 100 and
        // target 300 the delta is 200, so at time 0.5 the height is 200.
        int newHeight = (int) (startHeight + heightDelta * interpolatedTime);
        textView.setMaxHeight(newHeight);
        textView.getLayoutParams().height = newHeight;
        textView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}

/*
 * Draws a progress ring sized to the view's padded area. The constructor reads max from the layout
 * once and sets up two paints of equal stroke width. setProgress clamps the value and requests a
 * redraw. onDraw then paints the gray track as a full oval and the coloured sweep over the same
 * bounds, so the arc always lies on the ring.
 */
package com.renvatec.helloeap.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.util.StringUtils;

/**
 * Round progress arc: a full gray ring with a coloured arc from the top, clockwise, that covers
 * progress / max of it. max comes from android:max in the layout (100 when absent).
 */
public class SeekArc extends View {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Math.max(1, ...) keeps max at 1 or more, so the sweep division in onDraw never
            // divides by zero; a layout max of 0 or below becomes 1.
            max = Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "max", max));
        }
        // One 4dp stroke serves both paints, which is why onDraw can take the inset from
        // trackPaint alone.
        float stroke = StringUtils.convertDpToPixel(4, getContext());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(getResources().getColor(R.color.line_gray));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Values outside 0..max are held at the nearest end.
     */
    public void setProgress(int progress) {
        // Clamps against the max held now: with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2;
        // The ring takes the largest square that fits inside the padding; the longer axis is
        // centred in the next two lines.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Half the stroke is inset on every side so the stroke stays inside the square. For
        // example, 200x100 with no padding and an 8px stroke gives size 100, left 50 and bounds
        // 54,4,146,96.
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(bounds, trackPaint);
        // -90 degrees starts the sweep at the top. 360f makes the division float, so progress 25
        // of max 100 sweeps exactly 90 degrees.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, arcPaint);
    }
}

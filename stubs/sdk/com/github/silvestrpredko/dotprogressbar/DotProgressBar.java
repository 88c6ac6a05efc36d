/*
 * Stand-in for com.github.silvestrpredko.dotprogressbar (not served by any registry). A small
 * View that draws a row of dots and moves the large, coloured one along while it is shown. It is
 * not the real library.
 */
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Busy indicator: DOTS dots across the view; every STEP_MS the next one becomes the large,
 * coloured one. It ticks only while attached and shown.
 */
public class DotProgressBar extends View {
    private static final int DOTS = 3;
    private static final long STEP_MS = 300;
    private static final int DEFAULT_WIDTH_DP = 60;
    private static final int DEFAULT_HEIGHT_DP = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int activeColor = Color.parseColor("#34C6D8");
    private final int idleColor = Color.parseColor("#C8C8C8");
    private int active;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            active = (active + 1) % DOTS;
            invalidate();
            schedule();
        }
    };

    public DotProgressBar(Context context) {
        super(context);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec),
                resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / DOTS;
        float radius = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(i == active ? activeColor : idleColor);
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, i == active ? radius * 0.8f : radius * 0.5f, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        schedule();
    }

    /** Queues the next step while the view is shown, and drops it otherwise. */
    private void schedule() {
        removeCallbacks(tick);
        if (isAttachedToWindow() && isShown()) {
            postDelayed(tick, STEP_MS);
        }
    }
}

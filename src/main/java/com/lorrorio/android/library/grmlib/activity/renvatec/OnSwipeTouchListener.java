/*
 * Turns touches on a view into swipe callbacks through a GestureDetector, with empty hooks that
 * subclasses override. A horizontal or vertical fling beyond the distance and speed thresholds
 * calls the matching hook. Every touch-down also schedules onSwipeDown 300 ms later on a Timer,
 * delivered through a Handler; a fling within that time cancels it, so onSwipeDown marks a touch
 * that was not a fling.
 */
package com.lorrorio.android.library.grmlib.activity.renvatec;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private final int HANDLER_ON_SWIPE_DOWN = 1000;

    /**
     * Bound to the constructing thread's looper; the Timer task runs on its own thread and posts
     * here so onSwipeDown runs on the constructing thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_ON_SWIPE_DOWN:
                    onSwipeDown();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // For a touch-down this is true because onDown returns true, so the view keeps receiving
        // the rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Minimum travel in pixels and speed in pixels per second along the dominant axis.
         */
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        private Timer mTimer = null;

        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch-down cancels any pending onSwipeDown from the previous one, so only one
            // is delivered per touch.
            if (mTimer != null)
                mTimer.cancel();

            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    mHandler.sendEmptyMessage(HANDLER_ON_SWIPE_DOWN);
                }
            }, 300);


            // Returning true is needed for GestureDetector to keep tracking the gesture and later
            // report onFling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Stops the pending onSwipeDown; a fling reported after the 300 ms delay cannot stop
            // it.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }

            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger displacement picks the axis. For example, diffX 150, diffY -40 and
                // velocityX 300 call onSwipeRight, while diffX -80 is too short and calls nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeBottom();
                        } else {
                            onSwipeTop();
                        }
                    }
                }
                // True whenever the arithmetic completed, even if no threshold was met; false only
                // after an exception.
                result = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    /**
     * Called on the Handler's thread 300 ms after a touch-down that no fling cancelled.
     */
    public void onSwipeDown() {
    }
}

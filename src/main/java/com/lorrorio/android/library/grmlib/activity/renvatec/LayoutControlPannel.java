/*
 * Inflates a call-control overlay into a caller-supplied parent layout and connects its camera,
 * mic, speaker and exit buttons, plus taps and swipes on the parent, to a
 * LayoutControllerListener. Public setters record a value or pack it into a Message and post it to
 * mHandler, so the view changes run on the thread that built this object. onStart begins a
 * one-second Timer whose ticks go through the same Handler to refresh the time label and report
 * elapsed and remaining time, and onDestroy cancels it. The flags mShowCallControl and
 * mShowEtiquette are shared by the toggle paths, the listener callbacks and the two height
 * getters.
 */
package com.lorrorio.android.library.grmlib.activity.renvatec;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorio.android.library.grmlib.GrmLib;
import com.lorrorio.android.library.grmlib.R;

import java.util.Timer;
import java.util.TimerTask;

public class LayoutControlPannel extends RelativeLayout {

    /**
     * True while the button panel is shown and the time strip hidden; only _showControlPannel
     * changes it.
     */
    private boolean mShowCallControl = true;
    /**
     * True while the etiquette layout has its full height; flipped by the hide/show click listener
     * and used to pick which height getHeightControlPanel returns.
     */
    private boolean mShowEtiquette = true;

    private String mPeerNickName;
    private boolean mVideoConferencing;

    private View mControllerView;
    private RelativeLayout mParentLayout;

    /**
     * Alpha for the button panel when a tap or swipe shows it, and the value restored when
     * document sharing ends.
     */
    private final float CONTROL_PANNEL_INITIAL_ALPHA = 0.5f;

    /**
     * Message codes for mHandler; they only need to be distinct from each other.
     */
    private final int HANDLER_UPDATE_COUNSELING_TIME = 1000;
    private final int HANDLER_UPDATE_NICK_NAME = 1001;
    private final int HANDLER_SET_ROOM_DOC_SHARE = 1002;
    private final int HANDLER_APPLY_VIDEO_CONFERENCING = 1003;
    private final int HANDLER_SET_DEVICE_STATE = 1004;

    /**
     * A Handler built without a Looper argument binds to the looper of the constructing thread, so
     * timer ticks and setter calls made on other threads end up touching views there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SET_ROOM_DOC_SHARE: {
                    // arg1 carries the flag as 1 or 0, as packed by setRoomDocShare.
                    boolean roomDocShare = (msg.arg1 == 1) ? true : false;

                    // While sharing, the panel is forced visible and fully opaque; when sharing
                    // stops only the alpha is restored and visibility is left as it was.
                    if (roomDocShare)
                        _showControlPannel(true, 1.0f);
                    else
                        mLinearLayoutControlPannel.setAlpha(CONTROL_PANNEL_INITIAL_ALPHA);
                }
                break;
                case HANDLER_UPDATE_NICK_NAME: {
                    TextView textViewCounselor = (TextView) mControllerView.findViewById(R.id.textViewCounselor);
                    textViewCounselor.setText(mPeerNickName);
                }
                break;
                case HANDLER_APPLY_VIDEO_CONFERENCING: {
                    if (mVideoConferencing) {
                        mTextViewTimeCounseling.setTextColor(Color.WHITE);
                    } else {
                        mTextViewTimeCounseling.setTextColor(Color.LTGRAY);
                        mImageViewCam.setSelected(false);
                    }
                }
                break;
                case HANDLER_UPDATE_COUNSELING_TIME: {
                    // Wall-clock milliseconds since onStart stored mTimeStart.
                    long elapsedTimeMillis = System.currentTimeMillis() - mTimeStart;
                    long elapsedTimesSecond = elapsedTimeMillis / 1000;

                    String strLabel = "";
                    if (mTimeExpirationSecond > 0) {
                        // Remaining seconds = limit + extra - seconds already used before onStart
                        // - seconds since onStart; e.g. 600 + 120 - 100 - 50 = 570.
                        long displayTimeSecond = (mTimeExpirationSecond + mTimeExtraSecond) - mTimeElapsedSecondOnStart - elapsedTimesSecond;

                        // Clamped so an overrun shows 00:00 and reports 0 instead of a negative
                        // time.
                        if (displayTimeSecond < 0)
                            displayTimeSecond = 0;

                        // The reported remaining time includes the extra time; only the label is capped
                        long remainedTimeSecond = displayTimeSecond;

                        // With 600 + 120 - 100 - 10 = 610 left, the label shows 10:00 while
                        // onRemained below still gets 610000 ms.
                        if (displayTimeSecond > mTimeExpirationSecond)
                            displayTimeSecond = mTimeExpirationSecond;

                        // Minutes are not wrapped at 60, so 570 s gives "09:30" and 3700 s gives
                        // "61:40".
                        strLabel = String.format("%s %02d:%02d",
                                getResources().getString(R.string.remained_time),
                                (displayTimeSecond / 60), (displayTimeSecond % 60));

                        if (mLayoutControllerListener != null)
                            mLayoutControllerListener.onRemained(remainedTimeSecond * 1000);
                    } else {
                        // With no time limit (mTimeExpirationSecond stays -1) the label counts up
                        // from onStart; mTimeElapsedSecondOnStart is not added in this branch.
                        strLabel = String.format("%s %02d:%02d",
                                getResources().getString(R.string.counseling_time),
                                (elapsedTimesSecond / 60), (elapsedTimesSecond % 60));
                    }

                    // onTimer receives milliseconds since onStart in both modes.
                    if (mLayoutControllerListener != null)
                        mLayoutControllerListener.onTimer(elapsedTimeMillis);

                    // Both text views get the same label; the second one loses its constructor
                    // "00:00" text on the first tick.
                    mTextViewTimeCounseling.setText(strLabel);
                    mTextViewTimeCounselingTime.setText(strLabel);
                }
                break;
                case HANDLER_SET_DEVICE_STATE: {
                    // arg1 is 1 for camera on, as packed by setDeviceState.
                    boolean cameraEnabled = (msg.arg1 == 1) ? true : false;

                    _printLog("setDeviceState. cam enabled:" + cameraEnabled);

                    mImageViewCam.setSelected(cameraEnabled);
                    mLayoutControllerListener.onCamera(cameraEnabled);
                }
                break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Looked up once in the constructor from the inflated view.
     */
    private LinearLayout mLinearLayoutTimeCounsel = null;
    private LinearLayout mLinearLayoutControlPannel = null;
    private TextView mTextViewTimeCounseling = null;
    private TextView mTextViewTimeCounselingTime;

    private ImageView mImageViewCam;
    private ImageView mImageViewMic;
    private ImageView mImageViewSpeaker;

    /**
     * Non-null only between onStart and onDestroy; its presence also decides whether taps on the
     * parent toggle the panel.
     */
    private Timer mTimer;

    private OnClickListener mControlClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            _printLog("[ONCLICK_TRACE] mControlClickListener");

            // Taps are ignored until onStart has created the timer.
            if (mTimer == null)
                return;

            if (mLinearLayoutControlPannel == null)
                return;

            // Flips the panel; a show through this path always uses the half-transparent alpha.
            _showControlPannel(!mShowCallControl, CONTROL_PANNEL_INITIAL_ALPHA);
        }
    };

    private LayoutControllerListener mLayoutControllerListener;

    /**
     * -1 means no time limit; both this and mTimeExtraSecond are set only when the constructor
     * gets a positive limit.
     */
    private long mTimeExpirationSecond = -1;
    private long mTimeElapsedSecondOnStart = 0;
    private long mTimeExtraSecond = -1;
    /**
     * Wall-clock milliseconds captured by onStart; the tick handler measures elapsed time from it.
     */
    private long mTimeStart = 0;

    /**
     * The context is cast to Activity for its inflater, so it must be one; the inflated layout is
     * added to parentLayout, not to this object.
     */
    public LayoutControlPannel(Context context, long timeExpirationSecond, long timeExtraSecond, RelativeLayout parentLayout, LayoutControllerListener layoutControllerListener) {
        super(context);

        mParentLayout = parentLayout;
        mLayoutControllerListener = layoutControllerListener;

        if (timeExpirationSecond > 0) {
            mTimeExpirationSecond = timeExpirationSecond;
            mTimeExtraSecond = timeExtraSecond;
        }

        // Starts in video mode, matching the white label colour and selected camera button set
        // below.
        mVideoConferencing = true;

        // Control view
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        mControllerView = inflater.inflate(R.layout.view_control_pannel, null);
        mControllerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mParentLayout.addView(mControllerView);

        // The same parent also gets the swipe touch listener, which reports any touch-down that is
        // not followed within 300 ms by a fling as onSwipeDown, and that toggles the panel too.
        mParentLayout.setOnClickListener(mControlClickListener);
        // Horizontal swipes in either direction toggle the camera; up and down flings do nothing
        // here.
        mParentLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
            public void onSwipeLeft() {
                _toggleCamera();
            }

            public void onSwipeRight() {
                _toggleCamera();
            }

            public void onSwipeTop() {
            }

            public void onSwipeBottom() {
            }

            public void onSwipeDown() {
                _showControlPannel(!mShowCallControl, CONTROL_PANNEL_INITIAL_ALPHA);
            }
        });

        // Control panel information view
        mLinearLayoutTimeCounsel = (LinearLayout) mControllerView.findViewById(R.id.linearLayoutTimeCounsel);
        // The time strip starts hidden because the button panel starts shown (mShowCallControl is
        // true).
        mLinearLayoutTimeCounsel.setVisibility(INVISIBLE);

        // Control panel view that contains buttons
        mLinearLayoutControlPannel = (LinearLayout) mControllerView.findViewById(R.id.linearLayoutControlPannel);
        mLinearLayoutControlPannel.setAlpha(CONTROL_PANNEL_INITIAL_ALPHA);

        mTextViewTimeCounseling = (TextView) mControllerView.findViewById(R.id.textViewTimeCounseling);
        mTextViewTimeCounselingTime = (TextView) mControllerView.findViewById(R.id.textViewTimeCounselingTime);
        // Placeholder label shown until the first timer tick, one second after onStart.
        mTextViewTimeCounselingTime.setText(getResources().getString(R.string.counseling_time) + " 00:00");

        mImageViewCam = (ImageView) mControllerView.findViewById(R.id.imageViewCam);
        // Each device button starts selected, and its selected flag is the only record of device
        // state that isCameraEnabled, isMicEnabled and isSpeakerEnabled read.
        mImageViewCam.setSelected(true);
        mImageViewCam.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the state the toggle is about to set, which is the opposite of the current
                // selection.
                _printLog("[ONCLICK_TRACE] camera " + (!v.isSelected() ? "enabled" : "disabled"));

                _toggleCamera();
            }
        });

        mImageViewMic = (ImageView) mControllerView.findViewById(R.id.imageViewMic);
        mImageViewMic.setSelected(true);
        mImageViewMic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _printLog("[ONCLICK_TRACE] imageViewMic");

                // The new state is the inverse of the button's selection; it is stored on the
                // button and then sent to the listener.
                boolean enabled = !mImageViewMic.isSelected();

                mImageViewMic.setSelected(enabled);
                mLayoutControllerListener.onMic(enabled);
            }
        });

        mImageViewSpeaker = (ImageView) mControllerView.findViewById(R.id.imageViewSpeaker);
        mImageViewSpeaker.setSelected(true);
        mImageViewSpeaker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _printLog("[ONCLICK_TRACE] imageViewSpeaker");

                boolean enabled = !mImageViewSpeaker.isSelected();

                mLayoutControllerListener.onSpeaker(enabled);
                mImageViewSpeaker.setSelected(enabled);
            }
        });

        ImageView imageViewExit = (ImageView) mControllerView.findViewById(R.id.imageViewExit);
        imageViewExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _printLog("[ONCLICK_TRACE] imageViewExit");

                mLayoutControllerListener.onExit();
            }
        });

        final LinearLayout linearLayoutEtiqutte = (LinearLayout) mControllerView.findViewById(R.id.linearLayoutEtiqutte);
        // Setting a listener makes the layout clickable, so touches on it are handled there
        // instead of falling through to the parent's tap and swipe handling.
        linearLayoutEtiqutte.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        final ImageView imageViewHide = (ImageView) mControllerView.findViewById(R.id.imageViewHide);

        final RelativeLayout relativeLayoutHideEtiquette = (RelativeLayout) mControllerView.findViewById(R.id.relativeLayoutHideEtiquette);
        final OnClickListener hideShowListener = new OnClickListener() {
            // -1 means the natural height has not been read yet; it is captured on the first
            // click, before any collapse, so it can be restored later.
            private int mLayoutHeight = -1;

            @Override
            public void onClick(View v) {
                _printLog("[ONCLICK_TRACE] onClickListener");

                if (mLayoutHeight < 0)
                    mLayoutHeight = linearLayoutEtiqutte.getHeight();

                if (mShowEtiquette) {
                    // Collapsing is done by setting the height to 0, not by changing visibility.
                    linearLayoutEtiqutte.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                    imageViewHide.setBackgroundResource(R.mipmap.layer_6_up);
                } else {
                    linearLayoutEtiqutte.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mLayoutHeight));
                    imageViewHide.setBackgroundResource(R.mipmap.layer_6);
                }

                // Flipped after the layout change, so the flag always describes what is now shown.
                mShowEtiquette = !mShowEtiquette;

                if (mLayoutControllerListener != null)
                    mLayoutControllerListener.onHideShowControlPanel(mShowCallControl, mShowEtiquette);
            }
        };

        relativeLayoutHideEtiquette.setOnClickListener(hideShowListener);
        // The control panel shares this listener, so tapping it also collapses or expands the
        // etiquette layout.
        mLinearLayoutControlPannel.setOnClickListener(hideShowListener);
    }

    /**
     * Passing false hides the button panel and shows the time strip, true does the reverse and
     * applies alpha. Visibility is changed only from the expected state, so a view in another
     * state is left as is. The new state is then stored and both flags are sent to the listener.
     */
    private void _showControlPannel(boolean control, float alpha) {

        if (control == false) {
            _printLog("Control view hide");

            if (mLinearLayoutControlPannel.getVisibility() == VISIBLE)
                mLinearLayoutControlPannel.setVisibility(INVISIBLE);

            if (mLinearLayoutTimeCounsel.getVisibility() == INVISIBLE)
                mLinearLayoutTimeCounsel.setVisibility(VISIBLE);
        } else {
            _printLog("Control view show");

            if (mLinearLayoutControlPannel.getVisibility() == INVISIBLE)
                mLinearLayoutControlPannel.setVisibility(VISIBLE);

            // Applied on every show, so a later call with 0.5 undoes the 1.0 set while document
            // sharing.
            mLinearLayoutControlPannel.setAlpha(alpha);

            if (mLinearLayoutTimeCounsel.getVisibility() == VISIBLE)
                mLinearLayoutTimeCounsel.setVisibility(INVISIBLE);
        }

        mShowCallControl = control;

        if (mLayoutControllerListener != null)
            mLayoutControllerListener.onHideShowControlPanel(control, mShowEtiquette);
    }

    /**
     * Only posts a message; the view change happens when mHandler processes it.
     */
    public void setRoomDocShare(boolean roomDocShare) {
        Message msg = new Message();
        msg.what = HANDLER_SET_ROOM_DOC_SHARE;
        msg.arg1 = (roomDocShare) ? 1 : 0;
        mHandler.sendMessage(msg);
    }

    private void _printLog(String message) {
        Log.d("LORRORIO", "[GRM] " + message);
    }

    public void setVideoConferencing(boolean enabled) {
        // Written before the message is posted; the handler reads the field when the message runs.
        mVideoConferencing = enabled;
        mHandler.sendEmptyMessage(HANDLER_APPLY_VIDEO_CONFERENCING);
    }

    /**
     * Posts the camera state; the handler updates the camera button and then calls onCamera.
     */
    public void setDeviceState(boolean camera) {
        Message message = new Message();
        message.what = HANDLER_SET_DEVICE_STATE;
        message.arg1 = (camera) ? 1 : 0;
        mHandler.sendMessage(message);
    }

    /**
     * Callbacks raised by this panel; the device callbacks carry the new state, with true meaning
     * enabled.
     */
    public interface LayoutControllerListener {
        void onCamera(boolean enabled);

        void onMic(boolean enabled);

        void onSpeaker(boolean enabled);

        void onExit();

        /**
         * Milliseconds since onStart, sent once per timer tick.
         */
        void onTimer(long elapsedMillis);

        /**
         * Sent only when a time limit was given; includes the extra time and never goes below 0.
         */
        void onRemained(long remainedMillis);

        /**
         * The first flag is whether the button panel is shown, the second whether the etiquette
         * layout is expanded.
         */
        void onHideShowControlPanel(boolean visibleControlPannel, boolean visibleEventPanel);
    }

    /**
     * The listener is told the new state before the button selection changes.
     */
    private void _toggleCamera() {
        boolean enabled = !mImageViewCam.isSelected();

        mLayoutControllerListener.onCamera(enabled);
        mImageViewCam.setSelected(enabled);
    }

    public boolean isCameraEnabled() {
        return mImageViewCam.isSelected();
    }

    public boolean isMicEnabled() {
        return mImageViewMic.isSelected();
    }

    public boolean isSpeakerEnabled() {
        return mImageViewSpeaker.isSelected();
    }

    public void onConnected(String peerNickName) {
        mPeerNickName = peerNickName;
        mHandler.sendEmptyMessage(HANDLER_UPDATE_NICK_NAME);
    }

    /**
     * A second call while the timer runs is ignored. The first tick comes one second after this
     * call and then every second on the Timer's thread, which only posts to mHandler.
     */
    public void onStart(long timeElapsedSecondOnStart) {
        if (mTimer != null)
            return;

        mTimeElapsedSecondOnStart = timeElapsedSecondOnStart;
        mTimeStart = System.currentTimeMillis();

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(HANDLER_UPDATE_COUNSELING_TIME);
            }
        }, 1000, 1000);
    }

    /**
     * After this, onStart can start a new timer and taps on the parent no longer toggle the panel.
     */
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Returns the measured height of whichever layout the etiquette flag selects, so it is 0
     * before layout has run.
     */
    public int getHeightControlPanel() {
        if (mShowEtiquette) {
            LinearLayout linearLayoutEventPannel = (LinearLayout) mControllerView.findViewById(R.id.linearLayoutEventPannel);
            return linearLayoutEventPannel.getHeight();
        } else {
            RelativeLayout relativeLayoutControlPanel = (RelativeLayout) mControllerView.findViewById(R.id.relativeLayoutControlPanel);
            return relativeLayoutControlPanel.getHeight();
        }
    }

    /**
     * Fixed sum instead of measurement: 64 dp for the button panel and 91 dp for etiquette, so
     * both shown gives 155 dp in pixels.
     */
    public int getHeightShowingControlPanel() {
        int height = 0;

        if (mShowCallControl)
            height += GrmLib.dpToPx(64);

        if (mShowEtiquette)
            height += GrmLib.dpToPx(91);

        return height;
    }
}

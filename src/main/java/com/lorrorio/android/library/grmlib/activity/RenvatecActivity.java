/*
 * Runs a one-to-one counselling call screen. It reads session settings from the launching Intent,
 * builds the video, control-panel and message views, asks for camera and audio permissions, lets
 * the user choose video or voice, waits out an optional start delay and then starts GrmLib.
 * Callbacks from GrmLib, the control panel and the Timer tasks mostly post messages to mHandler,
 * which makes the view changes and shows the exit, expired and disconnected dialogs. The first
 * offer locks in one peer user id, and signalling from any other user is closed or ignored. Static
 * fields hold the live activity, an external listener and a polling thread that relays connect,
 * disconnect and selection events to that listener.
 */
package com.lorrorio.android.library.grmlib.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorrorio.android.library.grmlib.GrmLib;
import com.lorrorio.android.library.grmlib.R;
import com.lorrorio.android.library.grmlib.activity.renvatec.LayoutControlPannel;
import com.lorrorio.android.library.grmlib.activity.renvatec.LayoutSelectCounseling;
import com.lorrorio.android.library.grmlib.activity.renvatec.ViewDenyPermission;
import com.lorrorio.android.library.grmlib.grmutils.GrmSignalWrapper;
import com.lorrorio.android.library.grmlib.interfaces.IGrmRenvatecListener;
import com.lorrorio.android.library.grmlib.layout.PercentFrameLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class RenvatecActivity extends Activity {

    /**
     * Message codes for mHandler. Timers, GrmLib callbacks and the control panel listener post
     * them so that view work runs on the handler's thread.
     */
    private static final int HANDLER_CONNECTION_FAILED = 1000;
    private static final int HANDLER_CONNECT_SERVER_TO_START_COUNSELING = 1001;
    private static final int HANDLER_CONNECTED = 1002;
    private static final int HANDLER_DISCONNECTED = 1003;
    private static final int HANDLER_LEAVED = 1004;
    private static final int HANDLER_EXPIRED = 1005;
    private static final int HANDLER_SET_CHECK_CHANGE_ROOM_MODE = 1006;
    private static final int HANDLER_HODE_SHOW_CONTROL_PANEL = 1007;
    private static final int HANDLER_UPDATE_WAIT_TIME = 1008;

    /**
     * Posted only by the static requestFinish, with the caller's result code in arg1.
     */
    private static final int HANDLER_REQUEST_FINISH = 2000;

    /**
     * Result codes that reach setResult through _finishActivity. They start at 1000 like the
     * handler codes, so the two sets are told apart only by where they are used.
     */
    private final int FINISH_CODE_EXPIRED_TIME_CONNECT = 1000;
    private final int FINISH_CODE_EXPIRED_TIME_COUNSEL = 1001;
    private final int FINISH_CODE_USER_EXIT = 1002;
    private final int FINISH_CODE_COUNSELOR_EXIT = 1003;
    private final int FINISH_CODE_DISCONNECTED = 1004;
    private final int FINISH_CODE_FAILED_CONNECTION = 1005;
    private final int FINISH_CODE_PERMISSION_DENIED = 1006;

    private String mServiceServer;
    private String mOtp;
    /**
     * The only value tested is "created". Together with a zero wait time, it starts the control
     * panel's clock inside onCreate.
     */
    private String mExpirationStartType;
    /**
     * Ticks once a second during the start delay. It is cancelled when
     * HANDLER_CONNECT_SERVER_TO_START_COUNSELING arrives or in setDestroy.
     */
    private Timer mTimerStartCounseling = null;
    /**
     * A 3-second grace timer that starts when the peer's ICE link drops. The timer object itself
     * travels in the HANDLER_DISCONNECTED message, so a firing from a cancelled timer can be
     * recognised and dropped.
     */
    private Timer mTimerLeaved = null;
    /**
     * Seconds to wait after the selection before GrmLib.start is called. With 0 it starts at once.
     */
    private int mWaitTime = 0;
    /**
     * Session length in seconds (1800 unless the Intent gives another value). onRemained uses it
     * only to choose the first popup step.
     */
    private int mExpirationSecond = -1;
    private int mExtraSecond = -1;
    /**
     * Stays at -1 until the first onRemained call. After that it is the index into timeSteps just
     * above the next threshold still to be crossed, and each crossing lowers it by one and shows a
     * popup.
     */
    private int mExpirationPopupStep = -1;
    private Timer mTimerExpired = null;
    private Timer mTimerHideExpiration = null;
    private int mStateCounselingType = 0;
    /**
     * The user's video or voice choice from LayoutSelectCounseling. It is passed to the control
     * panel and to the relay thread.
     */
    private boolean mVideoConferencing = true;
    /**
     * The one remote user this session accepts. Null means the next offer or offer request claims
     * the slot. Only HANDLER_DISCONNECTED and onLeave clear it.
     */
    private String mPeerUserId = null;
    /**
     * Set on the first HANDLER_CONNECTED and cleared by HANDLER_DISCONNECTED. Until it is set,
     * camera toggles from the panel are only remembered and not sent to GrmLib.
     */
    private boolean mIceConnected = false;
    /**
     * Decides whether the Exit button of the disconnected dialog finishes the activity. Failures,
     * disconnects and connect timeouts set it. A new offer or offer request from a peer clears it,
     * so the call can carry on.
     */
    private boolean mCloseNetwork = false;

    private TextView mTextViewMessage;
    private RelativeLayout mRelativeLayoutMain;
    /**
     * At most one of these three dialogs is attached at a time. The exit confirmation yields to
     * the other two: they remove it, and it cannot open while either of them is shown.
     */
    private View mAlivedDialogExitCounseling = null;
    private View mAlivedDialogExpiredCounseling = null;
    private View mAlivedDialogDisconnectedCounseling = null;
    private GrmSignalWrapper.RoomMode mRoomMode = GrmSignalWrapper.RoomMode.RoomModeCall;
    private RelativeLayout mRelativeLayoutConnectBackground;
    private LinearLayout mLinearViewConnect;
    /**
     * Set by _disconnect. Once it is true, the three dialog methods and the connection-failure
     * handler return without acting.
     */
    private boolean mFinished = false;
    private RelativeLayout mRelativeLayoutDocView;

    private LayoutControlPannel mLayoutControlPannel;

    private final int GRM_LIB_BOTTOM_OFFSET = 150;
    private GrmLib mGrmLib;
    /**
     * Lock shared by the static listener field, the relay thread reference and that thread's
     * message queue.
     */
    private static Object lSynchronize = new Object();
    private static IGrmRenvatecListener lGrmRenvatecListener = null;
    private static RenvatecListenerThread lRenvatecListenerThread = null;
    /**
     * The most recently created activity. setDestroy clears it only while it still points at that
     * same instance, so a newer activity is not unregistered.
     */
    private static RenvatecActivity lRenvatecActivity = null;
    private View mViewMessage;
    /**
     * One popup view, reused for every expiration warning. It is removed before being added again,
     * because adding a view that already has a parent throws IllegalStateException.
     */
    private View mViewExpirationCounseling;
    private boolean mAddedViewExpirationCounseling;
    /**
     * A Handler built without a Looper binds to the thread that creates it. For this field
     * initialiser, that is the thread constructing the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REQUEST_FINISH:
                    _finishActivity(msg.arg1);
                    break;
                case HANDLER_CONNECTION_FAILED:
                    // After the session has been stopped, a late connection failure is ignored.
                    if (mFinished) break;

                    // Marks the network as closed so the Exit button on the dialog actually
                    // finishes the activity.
                    mCloseNetwork = true;
                    _checkDisconnected(FINISH_CODE_FAILED_CONNECTION);
                    break;
                // arg1 is how many seconds past the wait time the start happened. It is 0 when the
                // wait timer posts this message, since sendEmptyMessage leaves arg1 at 0.
                case HANDLER_CONNECT_SERVER_TO_START_COUNSELING:
                    if (mTimerStartCounseling != null) {
                        mTimerStartCounseling.cancel();
                        mTimerStartCounseling = null;
                    }

                    if (mTextViewMessage != null) {
                        mTextViewMessage.setVisibility(View.INVISIBLE);
                        mLinearViewConnect.setVisibility(View.VISIBLE);

                        // Starts the panel's clock with the overdue seconds, then starts GrmLib.
                        // This is the delayed counterpart of the immediate start in
                        // completeCheckPermission.
                        mLayoutControlPannel.onStart(msg.arg1);
                        mGrmLib.start();
                    }

                    break;
                case HANDLER_CONNECTED:
                    mIceConnected = true;
                    // A camera switched off before the call connected was not sent to GrmLib,
                    // because onCamera forwards only while mIceConnected is set. It is applied
                    // now.
                    if (mLayoutControlPannel != null && mLayoutControlPannel.isCameraEnabled() == false) {
                        if (mGrmLib != null) {
                            mGrmLib.setCameraState(false);
                        }
                    }

                    // The waiting and connecting overlay is removed on the first connect only.
                    // Nulling it makes later reconnects skip this block.
                    if (mViewMessage != null) {
                        mLinearViewConnect.setVisibility(View.INVISIBLE);
                        mRelativeLayoutMain.removeView(mViewMessage);
                        mViewMessage = null;
                    }
                    break;
                case HANDLER_DISCONNECTED: {
                    _printLog("HANDLER_DISCONNECTED");
                    // A grace timer that was cancelled by a reconnect or a leave is ignored.
                    if (msg.obj != mTimerLeaved) break;
                    // Releasing the grace timer reference lets the next ICE drop from a new peer
                    // start a fresh one.
                    mTimerLeaved = null;
                    mPeerUserId = null;
                    mIceConnected = false;
                    mCloseNetwork = true;
                    _checkDisconnected(FINISH_CODE_DISCONNECTED);
                    break;
                }
                case HANDLER_LEAVED:
                    _printLog("HANDLER_LEAVED");
                    // The peer left, so the session is stopped and the expired dialog is shown
                    // with the counsellor-exit code.
                    _checkFinishCounseling(FINISH_CODE_COUNSELOR_EXIT);
                    break;
                case HANDLER_EXPIRED: {

                    // which is the step from onRemained. 0 starts the 10-second countdown, and 1
                    // to 4 show the 30-second, 1-minute, 3-minute and 5-minute notices. Any other
                    // value returns without reaching super.handleMessage.
                    int which = msg.arg1;

                    switch (which) {
                        case 0:
                            if (mFinished) break;
                            ((TextView) mViewExpirationCounseling.findViewById(R.id.textViewMessage)).setText("10" + getResources().getString(R.string.expired_remained_second));
                            // Detaches any popup still showing from an earlier step before
                            // attaching it again.
                            if (mAddedViewExpirationCounseling) {
                                mRelativeLayoutMain.removeView(mViewExpirationCounseling);
                            }
                            mRelativeLayoutMain.addView(mViewExpirationCounseling);
                            mAddedViewExpirationCounseling = true;

                            // As with the other popups, a pending 2-second hide must not remove
                            // this one while it counts down.
                            if (mTimerHideExpiration != null) {
                                mTimerHideExpiration.cancel();
                                mTimerHideExpiration = null;
                            }

                            // The countdown is created only once, so a repeated step 0 does not
                            // start a second ticking timer.
                            if (mTimerExpired == null) {
                                mTimerExpired = new Timer();
                                mTimerExpired.schedule(new TimerTask() {
                                    // The first tick comes 1 second after scheduling and shows 9.
                                    // Tick ten brings the count to 0, and the else branch then
                                    // removes the popup and opens the expired dialog with
                                    // FINISH_CODE_EXPIRED_TIME_COUNSEL.
                                    private int mRemainedTime = 10;
                                    // This anonymous TimerTask is built inside handleMessage, so
                                    // this Handler is created on the same thread as mHandler and
                                    // the view updates below run there, not on the Timer thread.
                                    private Handler mInnerHandler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            if (mRemainedTime > 0) {
                                                ((TextView) mViewExpirationCounseling.findViewById(R.id.textViewMessage)).setText(mRemainedTime + RenvatecActivity.this.getResources().getString(R.string.expired_remained_second));
                                            } else {
                                                mRelativeLayoutMain.removeView(mViewExpirationCounseling);
                                                mAddedViewExpirationCounseling = false;
                                                _checkFinishCounseling(FINISH_CODE_EXPIRED_TIME_COUNSEL);
                                            }
                                            super.handleMessage(msg);
                                        }
                                    };

                                    @Override
                                    public void run() {
                                        // Runs on the Timer's own thread. It only changes the
                                        // counter and posts a message, leaving all view work to
                                        // mInnerHandler.
                                        mRemainedTime--;
                                        mInnerHandler.sendEmptyMessage(0);
                                    }
                                }, 1000, 1000);
                            }
                            break;
                        // Steps 1 to 4 differ only in their text. Each one shows the popup and
                        // hides it again after 2 seconds.
                        case 1:
                            ((TextView) mViewExpirationCounseling.findViewById(R.id.textViewMessage)).setText( "30" + getResources().getString(R.string.expired_remained_second));
                            if (mAddedViewExpirationCounseling) {
                                mRelativeLayoutMain.removeView(mViewExpirationCounseling);
                            }
                            mRelativeLayoutMain.addView(mViewExpirationCounseling);
                            mAddedViewExpirationCounseling = true;

                            // A pending hide from the previous step is cancelled so that the new
                            // notice stays up for its full 2 seconds.
                            if(mTimerHideExpiration != null) {
                                mTimerHideExpiration.cancel();
                            }
                            mTimerHideExpiration = new Timer();
                            mTimerHideExpiration.schedule(new TimerTask() {
                                private Handler mInnerHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        // The timer is cancelled after its single run so its
                                        // thread ends, and the field is cleared so the next step
                                        // sees nothing pending.
                                        if (mTimerHideExpiration != null) mTimerHideExpiration.cancel();
                                        mTimerHideExpiration = null;
                                        mRelativeLayoutMain.removeView(mViewExpirationCounseling);
                                        mAddedViewExpirationCounseling = false;
                                        super.handleMessage(msg);
                                    }
                                };

                                @Override
                                public void run() {
                                    mInnerHandler.sendEmptyMessage(0);
                                }
                            }, 2000);
                            break;
                        // 1-minute notice, posted when the remaining time drops to 60 seconds or
                        // less.
                        case 2:
                            ((TextView) mViewExpirationCounseling.findViewById(R.id.textViewMessage)).setText( "1" + getResources().getString(R.string.expired_remained_minute));
                            if (mAddedViewExpirationCounseling) {
                                mRelativeLayoutMain.removeView(mViewExpirationCounseling);
                            }
                            mRelativeLayoutMain.addView(mViewExpirationCounseling);
                            mAddedViewExpirationCounseling = true;

                            if(mTimerHideExpiration != null) {
                                mTimerHideExpiration.cancel();
                            }
                            mTimerHideExpiration = new Timer();
                            mTimerHideExpiration.schedule(new TimerTask() {
                                private Handler mInnerHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        if (mTimerHideExpiration != null) mTimerHideExpiration.cancel();
                                        mTimerHideExpiration = null;
                                        mRelativeLayoutMain.removeView(mViewExpirationCounseling);
                                        mAddedViewExpirationCounseling = false;
                                        super.handleMessage(msg);
                                    }
                                };

                                @Override
                                public void run() {
                                    mInnerHandler.sendEmptyMessage(0);
                                }
                            }, 2000);
                            break;
                        // 3-minute notice, posted when the remaining time drops to 180 seconds or
                        // less.
                        case 3:
                            ((TextView) mViewExpirationCounseling.findViewById(R.id.textViewMessage)).setText( "3" + getResources().getString(R.string.expired_remained_minute));
                            if (mAddedViewExpirationCounseling) {
                                mRelativeLayoutMain.removeView(mViewExpirationCounseling);
                            }
                            mRelativeLayoutMain.addView(mViewExpirationCounseling);
                            mAddedViewExpirationCounseling = true;

                            if(mTimerHideExpiration != null) {
                                mTimerHideExpiration.cancel();
                            }
                            mTimerHideExpiration = new Timer();
                            mTimerHideExpiration.schedule(new TimerTask() {
                                private Handler mInnerHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        if (mTimerHideExpiration != null) mTimerHideExpiration.cancel();
                                        mTimerHideExpiration = null;
                                        mRelativeLayoutMain.removeView(mViewExpirationCounseling);
                                        mAddedViewExpirationCounseling = false;
                                        super.handleMessage(msg);
                                    }
                                };

                                @Override
                                public void run() {
                                    mInnerHandler.sendEmptyMessage(0);
                                }
                            }, 2000);
                            break;
                        // 5-minute notice. For the 1800-second default it is the first popup
                        // shown, because the first onRemained call sets the step to 5.
                        case 4:
                            ((TextView) mViewExpirationCounseling.findViewById(R.id.textViewMessage)).setText( "5" + getResources().getString(R.string.expired_remained_minute));
                            if (mAddedViewExpirationCounseling) {
                                mRelativeLayoutMain.removeView(mViewExpirationCounseling);
                            }
                            mRelativeLayoutMain.addView(mViewExpirationCounseling);
                            mAddedViewExpirationCounseling = true;

                            if(mTimerHideExpiration != null) {
                                mTimerHideExpiration.cancel();
                            }
                            mTimerHideExpiration = new Timer();
                            mTimerHideExpiration.schedule(new TimerTask() {
                                private Handler mInnerHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        if (mTimerHideExpiration != null) mTimerHideExpiration.cancel();
                                        mTimerHideExpiration = null;
                                        mRelativeLayoutMain.removeView(mViewExpirationCounseling);
                                        mAddedViewExpirationCounseling = false;
                                        super.handleMessage(msg);
                                    }
                                };

                                @Override
                                public void run() {
                                    mInnerHandler.sendEmptyMessage(0);
                                }
                            }, 2000);
                            break;
                        default:
                            return;
                    }
                    break;
                }
                case HANDLER_SET_CHECK_CHANGE_ROOM_MODE:
                    // Recomputes the document-share layout after the room mode has been stored by
                    // onChangeRoomMode.
                    _checkChangeRoomMode();
                    break;
                // The control panel moved. The document view height and both overlays' bottom
                // margins depend on the panel height, so all three are recomputed. Overlays that
                // are not attached stay hidden.
                case HANDLER_HODE_SHOW_CONTROL_PANEL:
                    _checkChangeRoomMode();
                    if (mShowRenvaTecLogo == true)
                        _showHideRenvatecLogo(true);

                    if (mAddedremoteCamOff == true)
                        _showHideRemoteCamOff(true);
                    break;

                case HANDLER_UPDATE_WAIT_TIME:
                    // arg1 is the remaining wait in seconds. At 60 or more, the text shows whole
                    // minutes by integer division (150 becomes 2). Below 60, it shows the seconds.
                    if (msg.arg1 >= 60) {
                        mTextViewMessage.setText("상담 대기 중입니다.\n상담시작 " + (msg.arg1 / 60) + "분 전 입니다.");
                    } else {
                        mTextViewMessage.setText("상담 대기 중입니다.\n상담시작 " + (msg.arg1) + "초 전 입니다.");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Installs the external listener. A non-null listener starts the relay thread if none is
     * running. Null interrupts and drops the thread. Swapping one non-null listener for another
     * keeps the existing thread.
     */
    public static void setGrmRenvatecListener(IGrmRenvatecListener listener) {
        Log.d("LORRORIO", "[GRM] setGrmRenvatecListener. listener:" + listener);
        synchronized (lSynchronize) {
            lGrmRenvatecListener = listener;
            if (listener == null) {
                if (lRenvatecListenerThread != null) {
                    lRenvatecListenerThread.interrupt();
                    lRenvatecListenerThread = null;
                }
            } else {
                if (lRenvatecListenerThread == null) {
                    lRenvatecListenerThread = new RenvatecListenerThread();
                    lRenvatecListenerThread.start();
                }
            }
        }
    }

    /**
     * Clears the listener only if the caller still owns the current one, so a stale listener
     * cannot tear down a newer one. In that case it also destroys the live activity. The listener
     * thread keeps running until setGrmRenvatecListener(null).
     */
    public static void setGrmDestroy(IGrmRenvatecListener listener) {
        Log.d("LORRORIO", "[GRM] setGrmDestroy. listener:" + listener);
        synchronized (lSynchronize) {
            if (lGrmRenvatecListener == listener) {
                lGrmRenvatecListener = null;

                if (lRenvatecActivity != null) {
                    lRenvatecActivity.setDestroy();
                }
            }
        }
    }

    /**
     * Can be called from any thread. It hands the result code to the live activity's handler,
     * which finishes the activity. Without a registered activity it does nothing.
     */
    public static void requestFinish(int resultCode) {

        Log.d("LORRORIO", "[GRM] requestFinish. resltCode:" + resultCode);
        if (lRenvatecActivity != null) {
            try {
                Message message = new Message();
                message.what = HANDLER_REQUEST_FINISH;
                message.arg1 = resultCode;
                lRenvatecActivity.mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void _printLog(String text) {
        Log.d("LORRORIO", "[GRM] " + text);
    }

    /**
     * Does nothing when GrmLib was never created, and then mFinished stays false. The result 0 set
     * here is replaced by _finishActivity when it runs afterwards.
     */
    private void _disconnect() {
        if (mGrmLib == null)
            return;

        _printLog("_disconnect");
        mFinished = true;
        mGrmLib.stop();
        setResult(0);
    }

    /**
     * Releases everything the session holds. It can run more than once per activity, first through
     * _finishActivity and then through onDestroy, so each timer field is nulled after it is
     * cancelled.
     */
    private void setDestroy() {

        _printLog("[DESTROY - IN] in activity.");

        if (lRenvatecActivity == this) {
            lRenvatecActivity = null;
        }
        if (mGrmLib != null) {
            mGrmLib.setDestroy();
        }
        if (mLayoutControlPannel != null) {
            mLayoutControlPannel.onDestroy();
        }

        if (mTimerStartCounseling != null) {
            mTimerStartCounseling.cancel();
            mTimerStartCounseling = null;
        }
        if (mTimerLeaved != null) {
            mTimerLeaved.cancel();
            mTimerLeaved = null;
        }
        if (mTimerExpired != null) {
            mTimerExpired.cancel();
            mTimerExpired = null;
        }

        if (mTimerHideExpiration != null) {
            mTimerHideExpiration.cancel();
            mTimerHideExpiration = null;
        }

        // Called last, after the timers are cancelled, so none of them can post into a session
        // that has already stopped.
        _disconnect();
        _printLog("[DESTROY - OUT] in activity.");
    }

    /**
     * setDestroy runs first and sets result 0 through _disconnect. The setResult that follows
     * replaces it, so the caller receives finishCode.
     */
    private void _finishActivity(int finishCode) {
        _printLog("_finishActivity. finishCode:" + finishCode);

        setDestroy();

        setResult(finishCode);
        finish();
    }

    /**
     * A user-requested exit (back key or the panel's exit button) opens a confirmation dialog only
     * when no other dialog is attached. Cancel closes it and the call continues. Exit finishes
     * with finishCode.
     */
    private void _checkFinish(final int finishCode) {
        if (mFinished) return;

        if (mAlivedDialogExitCounseling == null && mAlivedDialogExpiredCounseling == null && mAlivedDialogDisconnectedCounseling == null) {
            mAlivedDialogExitCounseling = getLayoutInflater().inflate(R.layout.dialog_exit_counseling, null);
            mAlivedDialogExitCounseling.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mRelativeLayoutMain.addView(mAlivedDialogExitCounseling);

            ((Button) mAlivedDialogExitCounseling.findViewById(R.id.buttonCancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRelativeLayoutMain.removeView(mAlivedDialogExitCounseling);
                    mAlivedDialogExitCounseling = null;
                }
            });
            ((Button) mAlivedDialogExitCounseling.findViewById(R.id.buttonExit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRelativeLayoutMain.removeView(mAlivedDialogExitCounseling);
                    mAlivedDialogExitCounseling = null;
                    _finishActivity(finishCode);
                }
            });
            // The empty handler takes taps on the full-screen dialog's background, so the views
            // underneath do not receive them.
            mAlivedDialogExitCounseling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * Ends the session: any exit confirmation is removed, GrmLib is stopped at once, and the
     * expired dialog is shown. Its only button finishes with finishCode. It does nothing if the
     * expired or disconnected dialog is already shown, or if the session has stopped.
     */
    private void _checkFinishCounseling(final int finishCode) {
        if (mFinished) return;

        if (mAlivedDialogExpiredCounseling == null && mAlivedDialogDisconnectedCounseling == null) {
            if (mAlivedDialogExitCounseling != null) {
                mRelativeLayoutMain.removeView(mAlivedDialogExitCounseling);
                mAlivedDialogExitCounseling = null;
            }

            _disconnect();

            mAlivedDialogExpiredCounseling = getLayoutInflater().inflate(R.layout.dialog_expired_counseling, null);
            mAlivedDialogExpiredCounseling.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mRelativeLayoutMain.addView(mAlivedDialogExpiredCounseling);

            ((Button) mAlivedDialogExpiredCounseling.findViewById(R.id.buttonExit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRelativeLayoutMain.removeView(mAlivedDialogExpiredCounseling);
                    mAlivedDialogExpiredCounseling = null;
                    _finishActivity(finishCode);
                }
            });
            // Takes background taps so the call views beneath cannot be used while the
            // session-ended dialog is up.
            mAlivedDialogExpiredCounseling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * Shows the disconnected dialog without stopping GrmLib. Exit finishes only if mCloseNetwork
     * is still set when the button is pressed. If a new offer cleared it in the meantime, the
     * dialog just closes and the call continues.
     */
    private void _checkDisconnected(int resultCode) {
        if (mFinished) return;

        if (mAlivedDialogExpiredCounseling == null && mAlivedDialogDisconnectedCounseling == null) {
            if (mAlivedDialogExitCounseling != null) {
                mRelativeLayoutMain.removeView(mAlivedDialogExitCounseling);
                mAlivedDialogExitCounseling = null;
            }

            mAlivedDialogDisconnectedCounseling = getLayoutInflater().inflate(R.layout.dialog_disconnected_counseling, null);
            mAlivedDialogDisconnectedCounseling.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mRelativeLayoutMain.addView(mAlivedDialogDisconnectedCounseling);

            ((Button) mAlivedDialogDisconnectedCounseling.findViewById(R.id.buttonExit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRelativeLayoutMain.removeView(mAlivedDialogDisconnectedCounseling);
                    mAlivedDialogDisconnectedCounseling = null;
                    if (mCloseNetwork)
                        _finishActivity(resultCode);
                }
            });
            mAlivedDialogDisconnectedCounseling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * In document-share mode, the document view gets the call area's height minus the panel's
     * height, for example 1600 - 300 = 1300 px. Before layout the measured height is 0.
     */
    private void _checkChangeRoomMode() {
        if (mRoomMode == GrmSignalWrapper.RoomMode.RoomModeDocShare) {
            RelativeLayout relativeLayoutCallView = (RelativeLayout) findViewById(R.id.relativeLayoutCallView);
            mRelativeLayoutDocView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, relativeLayoutCallView.getHeight() - mLayoutControlPannel.getHeightControlPanel()));
        }
    }

    private boolean mShowRenvaTecLogo = false;
    private View mViewRenvatecLogo = null;
    private ImageView mImageViewRenvatecLogo = null;

    /**
     * Adds the local logo overlay once when shown, and sets its bottom margin to the visible panel
     * height so it sits above the panel. Hiding it detaches the overlay. Calling it again with
     * show=true only updates the margin.
     */
    private void _showHideRenvatecLogo(boolean show) {
        RelativeLayout relativeLayoutCallView = (RelativeLayout) findViewById(R.id.relativeLayoutCallView);
        if (show) {
            if (mShowRenvaTecLogo == false) {
                mShowRenvaTecLogo = true;
                relativeLayoutCallView.addView(mViewRenvatecLogo);
            }
            int margin = mLayoutControlPannel.getHeightShowingControlPanel();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, margin);
            mImageViewRenvatecLogo.setLayoutParams(layoutParams);
        } else {
            if (mShowRenvaTecLogo == true) {
                mShowRenvaTecLogo = false;
                relativeLayoutCallView.removeView(mViewRenvatecLogo);
            }
        }
        mShowRenvaTecLogo = show;
    }

    private View mViewRemoteCamOff;
    private ImageView mRemoteCamOffImageView;
    private boolean mAddedremoteCamOff = false;

    /**
     * Same pattern for the overlay shown when the remote camera is off. It is attached inside the
     * remote video container instead of the call area.
     */
    private void _showHideRemoteCamOff(boolean show) {
        RelativeLayout relativeLayoutCallView = (RelativeLayout) findViewById(R.id.relativeLayoutCallView);
        RelativeLayout mRemoteViewLayout = (RelativeLayout) findViewById(R.id.relativeLayoutRemoteView);
        if (show) {
            if (mAddedremoteCamOff == false) {
                mAddedremoteCamOff = true;
                mRemoteViewLayout.addView(mViewRemoteCamOff);
            }
            int margin = mLayoutControlPannel.getHeightShowingControlPanel();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, margin);
            mRemoteCamOffImageView.setLayoutParams(layoutParams);
        } else {
            if (mAddedremoteCamOff == true) {
                mAddedremoteCamOff = false;
                mRemoteViewLayout.removeView(mViewRemoteCamOff);
            }
        }
    }

    private boolean mLocalCamStatus = true;

    /**
     * The logo is shown exactly while the local camera is off.
     */
    private void _controlLocalCamStatus(boolean status) {
        mLocalCamStatus = status;
        _showHideRenvatecLogo(!status);
    }

    /**
     * Pending permission callbacks keyed by request code. Each request takes the next number from
     * the sequence, which starts at 1000.
     */
    private ArrayList<PermissionResultMgr> mPermissionResultMgrs = new ArrayList<PermissionResultMgr>();
    private int mPermissionRequestCodeSequence = 1000;

    public interface PermissionResultListener {
        void onResult(boolean onGranted);
    }

    private class PermissionResultMgr {
        public int mRequestCode;
        public PermissionResultListener mPermissionResultListener;

        public PermissionResultMgr(int requestCode, PermissionResultListener listener) {
            mRequestCode = requestCode;
            mPermissionResultListener = listener;
        }

    }

    /**
     * A request code that is already registered is ignored, and the first listener stays in place.
     */
    private void addPermissionResultListener(int requestCode, PermissionResultListener listener) {
        synchronized (mPermissionResultMgrs) {
            boolean added = false;
            for (PermissionResultMgr mgr : mPermissionResultMgrs) {
                if (mgr.mRequestCode == requestCode) {
                    // 사용된 requestCode
                    added = true;
                    break;
                }
            }
            if (added) return;

            mPermissionResultMgrs.add(new PermissionResultMgr(requestCode, listener));
        }
    }

    /**
     * Removes the first entry whose listener is this same object. The break right after remove
     * keeps the for-each loop from going on over a modified list, which would throw
     * ConcurrentModificationException.
     */
    private void removePermissionResultListener(PermissionResultListener listener) {
        synchronized (mPermissionResultMgrs) {
            for (PermissionResultMgr mgr : mPermissionResultMgrs) {
                if (mgr.mPermissionResultListener == listener) {
                    mPermissionResultMgrs.remove(mgr);
                    break;
                }
            }
        }
    }

    /**
     * True only when camera, record-audio and modify-audio-settings are all granted. The first
     * denied permission returns false at once.
     */
    private boolean checkPermissionAll() {

        String[] permissions = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
        ArrayList<String> permissionList = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Requests only the missing permissions under requestCode and returns how many there were. For
     * example, camera granted with both audio permissions denied requests two and returns 2. A
     * return of 0 means no system dialog was shown and no result callback will come, so callers go
     * on directly.
     */
    private int checkRequestPermissionAll(int requestCode) {

        String[] permissions = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
        ArrayList<String> permissionList = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) == PackageManager.PERMISSION_DENIED) {
                permissionList.add(permission);
            }
        }

        // 요청해야 하는 권한이 있는 경우
        if (permissionList.size() > 0) {
            String[] requestPermissions = new String[permissionList.size()];
            int index = 0;
            for (String permission : permissionList) {
                requestPermissions[index++] = permission;
            }
            ActivityCompat.requestPermissions(this, requestPermissions, requestCode);
        }

        return permissionList.size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renvatec);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registered before any view or GrmLib exists, so requestFinish and setGrmDestroy can
        // reach this instance from this point on.
        lRenvatecActivity = this;

        Intent intent = getIntent();
        // The "serviceserver" setting, when present, points the session at another signalling server.
        mServiceServer = getSharedPreferences("grmlib", MODE_PRIVATE).getString("serviceserver", intent.getStringExtra("serviceserver"));

        // Capture size and bit rate default to 640x480 and 512 when the Intent leaves them out.
        // They are passed unchanged to GrmLib.
        int localWidth = intent.getIntExtra("videowidth", 640);
        int localHeight = intent.getIntExtra("videoheight", 480);

        int bitRate = intent.getIntExtra("bitrate", 512);

        mOtp = intent.getStringExtra("otp");
        mWaitTime = intent.getIntExtra("waittime", 0);
        mExpirationSecond = intent.getIntExtra("expiration", 1800);
        mExtraSecond = intent.getIntExtra("extra", 0);
        mExpirationStartType = intent.getStringExtra("expirationstarttype");
        // Null strings become empty. Later code calls compareTo on mExpirationStartType, and the
        // others go to GrmLib and the log.
        if(mServiceServer == null) {
            mServiceServer = "";
        }
        if(mOtp == null) {
            mOtp = "";
        }
        if(mExpirationStartType == null) {
            mExpirationStartType = "";
        }

        _printLog("mServiceServer:" + mServiceServer + ", videoWidth:" + localWidth + ", videoHeight:" + localHeight + ", bitRate:" + bitRate +
                ", waitTime:" + mWaitTime + ", expirationSecond:" + mExpirationSecond + ", extraSecond:" + mExtraSecond);

        mViewRenvatecLogo = getLayoutInflater().inflate(R.layout.renvatec_logo_layout, null);
        mViewRenvatecLogo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mImageViewRenvatecLogo = (ImageView) mViewRenvatecLogo.findViewById(R.id.imageViewRenvatecLogo);
        // Uses the system Configuration for the first layout pass. onConfigurationChanged adjusts
        // it afterwards.
        _setOrientation(Resources.getSystem().getConfiguration());

        RelativeLayout localViewLayout = (RelativeLayout) findViewById(R.id.relativeLayoutLocalView);
        RelativeLayout remoteViewLayout = (RelativeLayout) findViewById(R.id.relativeLayoutRemoteView);

        // Holds the remote video that GrmLib renders on offer. It sits inside remoteViewLayout,
        // where the camera-off overlay is later added above it.
        final RelativeLayout innerRemoteViewLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        innerRemoteViewLayout.setLayoutParams(layoutParams);
        remoteViewLayout.addView(innerRemoteViewLayout);

        mViewRemoteCamOff = getLayoutInflater().inflate(R.layout.renvatec_logo_layout, null);
        mViewRemoteCamOff.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mRemoteCamOffImageView = (ImageView) mViewRemoteCamOff.findViewById(R.id.imageViewRenvatecLogo);

        RelativeLayout controlViewLayout = (RelativeLayout) findViewById(R.id.relativeLayoutControlView);
        mLayoutControlPannel = new LayoutControlPannel(this, mExpirationSecond, mExtraSecond, controlViewLayout, new LayoutControlPannel.LayoutControllerListener() {
            @Override
            public void onHideShowControlPanel(boolean onShow, boolean isHideMode) {
                mHandler.sendEmptyMessage(HANDLER_HODE_SHOW_CONTROL_PANEL);

                // The connect background's bottom margin is 155 dp when the panel is in hide mode,
                // and 155 - 91 = 64 dp otherwise.
                int hideOffset = !isHideMode ? GrmLib.dpToPx(91.0) : 0;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, GrmLib.dpToPx(155.0) - hideOffset);
                mRelativeLayoutConnectBackground.setLayoutParams(layoutParams);

            }

            @Override
            public void onCamera(boolean status) {
                // Before ICE connects, the state is only stored in the panel. HANDLER_CONNECTED
                // and onIceConnected read it back from the panel and apply it.
                if (mIceConnected) {
                    if (mGrmLib != null) {
                        mGrmLib.setCameraState(status);
                    }
                }

                _controlLocalCamStatus(status);
            }

            @Override
            public void onMic(boolean status) {
                if (mGrmLib != null) {
                    mGrmLib.setMicState(status);
                }
            }

            @Override
            public void onSpeaker(boolean status) {
                if (mGrmLib != null) {
                    mGrmLib.setSpeakerState(status);
                }
            }

            @Override
            public void onTimer(long millisUntilFinished) {
            }

            @Override
            public void onRemained(long millisUntilFinished) {

                // Thresholds in ms, from lowest to highest. The first call only picks a starting
                // step: the smallest threshold not below the total time, or 5 if none is. For a
                // 120 s session that gives step 3, so the 3-minute notice is skipped. After that,
                // each call that finds the remaining time at or below timeSteps[step - 1] lowers
                // the step by one and posts it, and a call crosses at most one step.
                int[] timeSteps = new int[]{10 * 1000, 30 * 1000, 60 * 1000, 3 * 60 * 1000, 5 * 60 * 1000};
                int totalTime = mExpirationSecond * 1000;
                if (mExpirationPopupStep < 0) {
                    for (int i = 0; i < timeSteps.length; i++) {
                        if (totalTime <= timeSteps[i]) {
                            mExpirationPopupStep = i;
                            break;
                        }
                    }
                    if (mExpirationPopupStep < 0) {
                        mExpirationPopupStep = 5;
                    }
                } else if (mExpirationPopupStep > 0) {
                    if (millisUntilFinished <= timeSteps[mExpirationPopupStep - 1]) {
                        _printLog("remained:" + millisUntilFinished + ", step:" + mExpirationPopupStep + ", comp:" + timeSteps[mExpirationPopupStep - 1]);
                        mExpirationPopupStep--;

                        _printLog("expiration popup step : " + mExpirationPopupStep);
                        Message message = new Message();
                        message.what = HANDLER_EXPIRED;
                        message.arg1 = mExpirationPopupStep;
                        mHandler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onExit() {
                _checkFinish(FINISH_CODE_USER_EXIT);
            }
        });
        mLayoutControlPannel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        controlViewLayout.addView(mLayoutControlPannel);
        // With no wait and the "created" start type, the panel's clock starts now. Otherwise it
        // starts when the wait ends or when ICE connects.
        if (mWaitTime == 0 && mExpirationStartType.compareTo("created") == 0) {
            mLayoutControlPannel.onStart(0);
        }

        mRelativeLayoutMain = (RelativeLayout) findViewById(R.id.relativeLayoutMain);
        mRelativeLayoutDocView = (RelativeLayout) findViewById(R.id.relativeLayoutDocView);

        mViewExpirationCounseling = getLayoutInflater().inflate(R.layout.view_expiration_counseling, null);
        mViewExpirationCounseling.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mGrmLib = new GrmLib(this, mRelativeLayoutDocView, localViewLayout, localWidth, localHeight, bitRate, mServiceServer, mOtp, new GrmLib.GrmLibListener() {
            @Override
            public void onSignalConnectionFailed() {

                _printLog("HANDLER_CONNECTION_FAILED");
                mHandler.sendEmptyMessage(HANDLER_CONNECTION_FAILED);
            }

            @Override
            public void onIceConnected(String userId) {
                // The relay thread only queues the event under the lock. The external listener is
                // called later, from that thread.
                synchronized (lSynchronize) {
                    try {
                        if (lRenvatecListenerThread != null) {
                            lRenvatecListenerThread.onConnected(userId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The same peer reconnected within the grace period. Cancelling the timer and
                // nulling the field makes any HANDLER_DISCONNECTED it already posted fail the
                // identity check.
                if (mTimerLeaved != null && mPeerUserId != null && mPeerUserId.compareTo(userId) == 0) {
                    mTimerLeaved.cancel();
                    mTimerLeaved = null;
                }

                mHandler.sendEmptyMessage(HANDLER_CONNECTED);
                mLayoutControlPannel.onConnected(mGrmLib.getNickName());
                // The panel's clock is started again on every connect with no offset.
                mLayoutControlPannel.onStart(0);

                // Toggles the user changed before the connection, read back from the panel, are
                // applied to GrmLib now.
                if (mGrmLib != null) {
                    if (!mLayoutControlPannel.isCameraEnabled()) {
                        mGrmLib.setCameraState(false);
                    }
                    if (!mLayoutControlPannel.isMicEnabled()) {
                        mGrmLib.setMicState(false);
                    }
                    if (!mLayoutControlPannel.isSpeakerEnabled()) {
                        mGrmLib.setSpeakerState(false);
                    }
                }
            }

            @Override
            public void onIceDisconnected(String userId) {

                synchronized (lSynchronize) {
                    try {
                        if (lRenvatecListenerThread != null) {
                            lRenvatecListenerThread.onDisconnected(userId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                _printLog("ice disconnected. userId:" + userId + ", mPeerUserId:" + mPeerUserId);

                // Starts a 3-second grace timer, and only one at a time. If onLeave arrives first,
                // it cancels this timer and posts HANDLER_LEAVED instead. When the timer fires, it
                // posts HANDLER_DISCONNECTED, which clears mPeerUserId on the UI thread.
                if (mPeerUserId != null && userId.compareTo(mPeerUserId) == 0 && mTimerLeaved == null) {

                    // Kept in a final local so the task can send its own Timer object for the
                    // identity check. Cancelling inside run ends the timer thread after its single
                    // firing.
                    final Timer timerLeaved = new Timer();
                    mTimerLeaved = timerLeaved;
                    timerLeaved.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timerLeaved.cancel();
                            mHandler.sendMessage(mHandler.obtainMessage(HANDLER_DISCONNECTED, timerLeaved));
                        }
                    }, 3000);

                }
            }

            @Override
            public void onIceClosed() {
                _printLog("ice closed.");
            }

            @Override
            public void onIceClosedAll() {
                _printLog("ice closed all.");
            }

            @Override
            public void onChangeRoomMode(GrmSignalWrapper.RoomMode roomMode) {
                // The new mode is stored here and applied to the layout through the handler.
                mRoomMode = roomMode;
                mHandler.sendEmptyMessage(HANDLER_SET_CHECK_CHANGE_ROOM_MODE);
            }

            @Override
            public void onChangedRoomMode(GrmSignalWrapper.RoomMode roomMode) {
                if (roomMode == GrmSignalWrapper.RoomMode.RoomModeDocShare) {
                    mLayoutControlPannel.setRoomDocShare(true);
                } else {
                    mLayoutControlPannel.setRoomDocShare(false);
                }
            }

            @Override
            public void onRequestOffer(String fromUserId) {
                _printLog("onRequestOffer. fromUser:" + fromUserId + ", mPeerUserId:" + mPeerUserId);

                // The first offer request claims the peer slot, and the same peer may ask again.
                // Any other user's connection is closed, so only one call runs.
                if (mPeerUserId == null || mPeerUserId.compareTo(fromUserId) == 0) {
                    // A new offer means the network is back in use, so an open disconnected dialog
                    // will close without finishing the activity.
                    mCloseNetwork = false;
                    mPeerUserId = fromUserId;
                    if (mGrmLib != null) {
                        mGrmLib.requestOffer(fromUserId, innerRemoteViewLayout);
                    }
                } else {
                    _printLog("another call started.");

                    if (mGrmLib != null) {
                        mGrmLib.closePeerConnection(fromUserId);
                    }
                }
            }

            @Override
            public void onReceiveOffer(String fromUserId, String sdp) {

                // Same peer-slot rule as onRequestOffer, applied to an incoming offer's SDP.
                if (mPeerUserId == null || mPeerUserId.compareTo(fromUserId) == 0) {
                    mCloseNetwork = false;
                    mPeerUserId = fromUserId;
                    if (mGrmLib != null) {
                        mGrmLib.setReceiveOffer(fromUserId, sdp, innerRemoteViewLayout);
                    }
                } else {
                    _printLog("another call started.");
                    if (mGrmLib != null) {
                        mGrmLib.closePeerConnection(fromUserId);
                    }
                }
            }

            @Override
            public void onReceiveAnswer(String fromUserId, String sdp) {
                // Answers are accepted only from the claimed peer. They never claim the slot
                // themselves.
                if (mPeerUserId != null && mPeerUserId.compareTo(fromUserId) == 0) {
                    if (mGrmLib != null) {
                        mGrmLib.setReceiveAnswer(fromUserId, sdp);
                    }
                } else {
                    _printLog("onReceiveAnswer. The call is not mine. mPeerUserId:" + mPeerUserId + ", fromUser:" + fromUserId);
                    mCloseNetwork = false;
                }
            }

            @Override
            public void onReceiveIceCandidate(String fromUserId, String id, int label, String candidate) {
                // ICE candidates and the stable notice below are passed on only for the claimed
                // peer, and logged otherwise.
                if (mPeerUserId != null && mPeerUserId.compareTo(fromUserId) == 0) {
                    if (mGrmLib != null) {
                        mGrmLib.setReceiveIceCandidate(fromUserId, id, label, candidate);
                    }
                } else {
                    _printLog("onReceiveIceCandidate. The call is not mine. mPeerUserId:" + mPeerUserId + ", fromUser:" + fromUserId);
                }
            }

            @Override
            public void onReceiveIceStabled(String fromUserId) {
                if (mPeerUserId != null && mPeerUserId.compareTo(fromUserId) == 0) {
                    if (mGrmLib != null) {
                        mGrmLib.setIceStabled(fromUserId);
                    }
                } else {
                    _printLog("onReceiveIceStabled. The call is not mine. mPeerUserId:" + mPeerUserId + ", fromUser:" + fromUserId);
                }
            }

            @Override
            public void onDeviceStatus(String userId, boolean camOn, boolean micOn, boolean audioOn) {
                // The overlay is shown when the remote camera is off. The mic and audio flags are
                // not used here.
                _showHideRemoteCamOff(!camOn);
            }

            @Override
            public void onLeave(String userId) {
                _printLog("on leaved. userId:" + userId + ", mPeerUserId:" + mPeerUserId);
                // Only the claimed peer's leave counts. The pending grace timer is cancelled so
                // that the leave, not a disconnect, decides which dialog appears.
                if (mPeerUserId != null && mPeerUserId.compareTo(userId) == 0) {
                    _printLog("my call closed.");
                    mPeerUserId = null;

                    if (mTimerLeaved != null) {
                        mTimerLeaved.cancel();
                        mTimerLeaved = null;
                    }

                    mHandler.sendEmptyMessage(HANDLER_LEAVED);
               }
            }

            @Override
            public boolean checkVideoConferencing() {
                return true;
            }
        });

        // Sends the default local camera state, true, to the new GrmLib.
        mGrmLib.setCameraState(mLocalCamStatus);

        // Covers the main layout with the waiting and connecting message until the first
        // HANDLER_CONNECTED removes it.
        mViewMessage = getLayoutInflater().inflate(R.layout.view_message, null);
        mViewMessage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mRelativeLayoutMain.addView(mViewMessage);

        mTextViewMessage = (TextView) mViewMessage.findViewById(R.id.textViewMessage);
        mRelativeLayoutConnectBackground = (RelativeLayout) mViewMessage.findViewById(R.id.relativeLayoutConnectBackground);
        mLinearViewConnect = (LinearLayout) mViewMessage.findViewById(R.id.linearViewConnect);

        // First permission round. The callback opens the selection screen whatever the result, and
        // the grant check is repeated after the selection. When nothing is missing, the selection
        // screen opens directly.
        final int requestCodePermission = mPermissionRequestCodeSequence++;
        addPermissionResultListener(requestCodePermission, new PermissionResultListener() {
            @Override
            public void onResult(boolean granted) {
                showSelectCounseling();
            }
        });
        if (checkRequestPermissionAll(requestCodePermission) == 0) {
            showSelectCounseling();
        }
    }

    private void showSelectCounseling() {
        // The reference time for the 30-minute limit and the start delay, taken when the selection
        // screen is created.
        final long startTime = System.currentTimeMillis();
        new LayoutSelectCounseling(this, mRelativeLayoutMain, new LayoutSelectCounseling.LayoutSelectCounselingListener() {

            // Runs once all permissions are confirmed after the selection. It tells the relay
            // thread the choice, then starts the call at once, starts it after the wait, or gives
            // up if the selection took too long.
            private void completeCheckPermission() {
                synchronized (lSynchronize) {
                    try {
                        if (lRenvatecListenerThread != null) {
                            lRenvatecListenerThread.onSelectedConferenceType(mVideoConferencing);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // If 30 minutes or more have passed since the selection screen opened, the
                // disconnected dialog is shown with the connect-timeout code instead of starting
                // the call.
                if (System.currentTimeMillis() - startTime >= 30 * 60 * 1000) {
                    mCloseNetwork = true;
                    _checkDisconnected(FINISH_CODE_EXPIRED_TIME_CONNECT);
                } else {
                    mLayoutControlPannel.setVideoConferencing(mVideoConferencing);
                    mLayoutControlPannel.setDeviceState(mVideoConferencing);

                    if (mWaitTime > 0) {
                        // Whole seconds spent on the selection, which count against the wait time.
                        int elapsedSecond = (int) (System.currentTimeMillis() - startTime) / 1000;

                        if (mWaitTime > elapsedSecond) {
                            mTextViewMessage.setVisibility(View.VISIBLE);
                            mLinearViewConnect.setVisibility(View.INVISIBLE);

                            // For example, a 300 s wait with 20 s used leaves 280 s, which the
                            // text shows as 4 by integer division.
                            int remainSecond = mWaitTime - elapsedSecond;
                            if (remainSecond >= 60) {
                                mTextViewMessage.setText("상담 대기 중입니다.\n상담시작 " + (remainSecond / 60) + "분 전 입니다.");
                            } else {
                                mTextViewMessage.setText("상담 대기 중입니다.\n상담시작 " + (remainSecond) + "초 전 입니다.");
                            }

                            mTimerStartCounseling = new Timer();
                            mTimerStartCounseling.schedule(new TimerTask() {
                                // The minute value last posted. At 60 s or more, a message goes
                                // out only when the minute changes. Below 60 s, one goes out on
                                // every tick.
                                private int mPrevElapsed = -1;
                                private boolean mIsComplete = false;

                                @Override
                                public void run() {
                                    // After the start message has been posted once, later ticks do
                                    // nothing until HANDLER_CONNECT_SERVER_TO_START_COUNSELING
                                    // cancels the timer.
                                    if (mIsComplete) return;

                                    long elapsedMillis = System.currentTimeMillis() - startTime;
                                    long elapsedSecond = elapsedMillis / 1000;
                                    if (elapsedSecond < mWaitTime) {
                                        int tempElapsedSecond = (int) (mWaitTime - elapsedSecond);
                                        boolean skip = true;
                                        if (tempElapsedSecond >= 60) {
                                            if (mPrevElapsed < 0 || mPrevElapsed != tempElapsedSecond / 60) {
                                                mPrevElapsed = tempElapsedSecond / 60;
                                                skip = false;
                                            }
                                        } else {
                                            skip = false;
                                        }

                                        if (skip == false) {
                                            Message message = new Message();
                                            message.what = HANDLER_UPDATE_WAIT_TIME;
                                            message.arg1 = tempElapsedSecond;
                                            mHandler.sendMessage(message);
                                        }
                                    } else {
                                        mIsComplete = true;
                                        mHandler.sendEmptyMessage(HANDLER_CONNECT_SERVER_TO_START_COUNSELING);
                                    }
                                }
                            }, 1000, 1000);
                        } else {
                            // The wait had already passed. arg1 is the overdue seconds, for
                            // example 25 - 10 = 15, which the panel's clock starts from.
                            Message message = new Message();
                            message.what = HANDLER_CONNECT_SERVER_TO_START_COUNSELING;
                            message.arg1 = elapsedSecond - mWaitTime;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        // No wait is set, so the connect indicator is shown and GrmLib starts at
                        // once. The panel's clock waits for ICE connect.
                        mTextViewMessage.setVisibility(View.INVISIBLE);
                        mLinearViewConnect.setVisibility(View.VISIBLE);
                        mGrmLib.start();
                    }
                }
            }

            @Override
            public void onSelected(boolean video) {
                mVideoConferencing = video;
                _printLog("onSelected. mVideoConferencing : " + mVideoConferencing);
                // The choice becomes the local camera state. It is stored while GrmLib is not
                // built yet and sent straight to GrmLib otherwise.
                if (mGrmLib == null) {
                    mLocalCamStatus = video;
                } else {
                    mGrmLib.setCameraState(video);
                }

                // Second permission round, after the choice. A denial now shows
                // ViewDenyPermission, whose OK button finishes with the permission-denied code.
                final int requestCodePermission = mPermissionRequestCodeSequence++;

                addPermissionResultListener(requestCodePermission, new PermissionResultListener() {
                    @Override
                    public void onResult(boolean onGranted) {
                        _printLog("##### granted:" + onGranted);
                        // Checks every permission again instead of trusting onGranted, which
                        // reflects only the first entry of grantResults.
                        if (checkPermissionAll()) {
                            completeCheckPermission();
                        } else {
                            final ViewDenyPermission viewDenyPermission = new ViewDenyPermission(RenvatecActivity.this, new ViewDenyPermission.ViewDenyPermissionListener() {
                                @Override
                                public void onOK(ViewDenyPermission viewDenyPermission) {
                                    mRelativeLayoutMain.removeView(viewDenyPermission);
                                    _finishActivity(FINISH_CODE_PERMISSION_DENIED);
                                }
                            });
                            mRelativeLayoutMain.addView(viewDenyPermission);
                        }
                    }
                });
                if (checkRequestPermissionAll(requestCodePermission) == 0) {
                    completeCheckPermission();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Forwards the pause and resume life-cycle to GrmLib when it exists.
        if (mGrmLib != null) {
            mGrmLib.setResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mGrmLib != null) {
            mGrmLib.setPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        _printLog("onDestroy");
        // Releases the session even when the system ends the activity, not only through
        // _finishActivity.
        setDestroy();
        super.onDestroy();
    }

    private void _setOrientation(Configuration configuration) {
        PercentFrameLayout percentFrameLayoutLocalView = (PercentFrameLayout) findViewById(R.id.percentFrameLayoutLocalView);
        // Sets the local preview's percent box, 30 by 25 in portrait and 25 by 30 in landscape,
        // with the same origin in both.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            percentFrameLayoutLocalView.setPosition(0, 0, 30, 25);
        } else {
            percentFrameLayoutLocalView.setPosition(0, 0, 25, 30);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        _setOrientation(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. It opens the exit confirmation, which
        // finishes only when the user picks Exit.
        _checkFinish(FINISH_CODE_USER_EXIT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Calls the listener registered for this request code, then removes its entry. The break
        // after remove ends the loop before the modified list is iterated again. granted reflects
        // only the first permission in the result.
        synchronized (mPermissionResultMgrs) {
            for (PermissionResultMgr mgr : mPermissionResultMgrs) {
                if (mgr.mRequestCode == requestCode) {
                    boolean granted = false;
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                    }
                    mgr.mPermissionResultListener.onResult(granted);
                    mPermissionResultMgrs.remove(mgr);
                    break;
                }
            }
        }
    }

    /**
     * Relays events to the external listener on its own thread. Producers queue Messages under
     * lSynchronize, and run polls the queue every 10 ms in the order events arrived.
     */
    private static class RenvatecListenerThread extends Thread {
        public final int RENVATEC_LISTENER_ON_CONNECTED = 1000;
        public final int RENVATEC_LISTENER_ON_DISCONNECTED = 1001;
        public final int RENVATEC_LISTENER_ON_SELECTED_CONFERENCE_TYPE = 1002;

        /**
         * Only touched while holding lSynchronize.
         */
        private ArrayList<Message> mRenvatecMessages = new ArrayList<>();

        private RenvatecListenerThread() {
        }

        public void onConnected(String userId) {
            synchronized (lSynchronize) {
                Message message = new Message();
                message.what = RENVATEC_LISTENER_ON_CONNECTED;
                message.obj = userId;
                mRenvatecMessages.add(message);
            }
        }

        public void onDisconnected(String userId) {
            synchronized (lSynchronize) {
                Message message = new Message();
                message.what = RENVATEC_LISTENER_ON_DISCONNECTED;
                message.obj = userId;
                mRenvatecMessages.add(message);
            }
        }

        public void onSelectedConferenceType(boolean videoConferencing) {
            synchronized (lSynchronize) {
                Message message = new Message();
                message.what = RENVATEC_LISTENER_ON_SELECTED_CONFERENCE_TYPE;
                message.arg1 = videoConferencing == true ? 1 : 0;
                mRenvatecMessages.add(message);
            }
        }

        @Override
        public void run() {
            while (isInterrupted() == false) {
                synchronized (lSynchronize) {
                    // Takes one queued message per pass and calls the listener while still holding
                    // the lock, so the listener cannot be swapped during a call.
                    if (mRenvatecMessages.size() > 0) {
                        Message message = mRenvatecMessages.get(0);
                        mRenvatecMessages.remove(0);

                        switch (message.what) {
                            case RENVATEC_LISTENER_ON_CONNECTED:
                                try {
                                    lGrmRenvatecListener.onConnected((String) message.obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case RENVATEC_LISTENER_ON_DISCONNECTED:
                                try {
                                    lGrmRenvatecListener.onDisconnected((String) message.obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case RENVATEC_LISTENER_ON_SELECTED_CONFERENCE_TYPE:
                                try {
                                    lGrmRenvatecListener.onSelectedConferenceType(message.arg1 == 1 ? true : false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }


                try {
                    // Pauses 10 ms between passes. An interrupt from setGrmRenvatecListener(null)
                    // during the sleep ends the loop through the catch below.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // the interrupt flag is cleared by the exception; stop here
                    break;
                }
            }
            super.run();
        }
    }
}

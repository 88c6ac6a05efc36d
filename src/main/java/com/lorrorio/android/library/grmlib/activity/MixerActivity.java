/*
 * Runs a one-to-one video session screen: it reads server, room, user and video settings from the
 * launching Intent, builds a GrmPeerConnection for media and a MixerSignal for signaling, and
 * bridges the two. Remote offers, answers, ICE candidates and stable notices arrive through the
 * signal listener and are handed to the peer connection, while local answers, candidates and
 * stable notices from the peer connection are wrapped by MixerSignalWrapper and sent back out. The
 * peer connection is started only after the signal reports a successful connection with its ICE
 * server list. Background callbacks and a one-second timer post to mHandler, which shows the
 * release and failure dialogs and the elapsed-time label on the UI thread. An overlay asks before
 * leaving, and onDestroy tears down the connection, signal and timer.
 */
package com.lorrorio.android.library.grmlib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lorrorio.android.library.grmlib.R;
import com.lorrorio.android.library.grmlib.grmutils.GrmDocument;
import com.lorrorio.android.library.grmlib.grmutils.GrmPeerConnection;
import com.lorrorio.android.library.grmlib.grmutils.GrmPeerConnection.IGrmLibListener;
import com.lorrorio.android.library.grmlib.grmutils.GrmSignalWrapper.RoomMode;
import com.lorrorio.android.library.grmlib.interfaces.IGrmSignalListener;
import com.lorrorio.android.library.grmlib.mixer.MixerSignal;
import com.lorrorio.android.library.grmlib.mixer.MixerSignalWrapper;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection.IceServer;
import org.webrtc.SessionDescription;

public class MixerActivity extends Activity  {
	
	/**
	 * Copied from the Intent in onCreate; mUser is the user key for the peer-connection calls that
	 * take one, and mRoom goes into each outgoing signal message.
	 */
	private String		mServer, mRoom, mUser;

	private GrmPeerConnection	mGrmPeerConnection;
	private GrmDocument 		mGrmDocument;

	private MixerSignal			mMixerSignal;

	private RelativeLayout		mRelativeLayoutMain;
	
	/**
	 * Starts true because the inflated control panel is visible; mControlClickListener flips it on
	 * each tap.
	 */
	private boolean				mShowedCallControl	= true;
	private boolean				mDocumentMode		= false;
	/**
	 * Local camera and mic states toggled by the panel icons; each toggle pushes the new value to
	 * the peer connection.
	 */
	private boolean				mCameraEnabled		= true;
	private boolean				mMicEnabled			= true;
	/**
	 * Set by _disconnect so release and failure messages handled afterwards no longer open
	 * dialogs.
	 */
	private boolean				mFinished			= false;
	
	private final int			GRM_LIB_BOTTOM_OFFSET			= 150;

	/**
	 * Message codes for mHandler; HANDLER_CHECK_EXIT and HANDLER_CHANGE_ROOM_MODE share the value
	 * 1003, so either one reaches the branch that opens the exit overlay.
	 */
	private final int 			HANDLER_RELEASE_CALL			= 1000;
	private final int 			HANDLER_CONNECTION_FAILED		= 1001;
	private final int 			HANDLER_UPDATE_COUNSELING_TIME	= 1002;
	private final int 			HANDLER_CHECK_EXIT				= 1003;
	private final int 			HANDLER_CHANGE_ROOM_MODE    	= 1003;

	private Timer				mTimer;
	/**
	 * Wall-clock session start in milliseconds, the base for the elapsed counseling time.
	 */
	private long				mTimeStart;
	
	private void _printLog(String vMessage) {
		Log.d(this.getClass().toString(), "[GRM] " + vMessage);
		
	}
	
	/**
	 * Marks the session finished, stops the peer connection for mUser, and stops and clears the
	 * signal so later listener callbacks see null and send nothing. The timer is left running;
	 * onDestroy cancels it.
	 */
	private void _disconnect() {
		mFinished = true;
		
		if (mGrmPeerConnection != null) {
			mGrmPeerConnection.stop(mUser);
		}
		if (mMixerSignal != null) {
			mMixerSignal.stop();
			mMixerSignal = null;
		}
	}

	/**
	 * Built while the activity is constructed on the main thread, so messages posted from the
	 * timer thread and connection callbacks are handled on the UI thread, where views and dialogs
	 * may be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message vMsg) {
			switch (vMsg.what) {
			case HANDLER_RELEASE_CALL:
				{
					// Skipped once _disconnect has run; otherwise confirming the dialog closes the
					// activity.
					if (mFinished) break;
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(MixerActivity.this)
							.setTitle(R.string.call_info)
							.setMessage(R.string.release_calll)
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int id) {
											finish();
										}
									})
							.setIcon(android.R.drawable.ic_dialog_alert);
					alertDialog.show();
				}
				break;
			case HANDLER_CONNECTION_FAILED:
				{
					if (mFinished) break;
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(MixerActivity.this)
							.setTitle(R.string.error)
							.setMessage(R.string.failed_connect)
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int id) {
											finish();
										}
									})
							.setIcon(android.R.drawable.ic_dialog_alert);
					alertDialog.show();
				}
				break;
			case HANDLER_UPDATE_COUNSELING_TIME:
				{
					// Elapsed whole seconds split into minutes and seconds; e.g. 125 s gives
					// 125/60 = 2 and 125%60 = 5, shown as the label followed by 02:05. Minutes are
					// not folded into hours, so 3725 s shows 62:05.
					long lDiff = (System.currentTimeMillis() - mTimeStart) / 1000L;
					String strTime = String.format("%s %02d:%02d"
								, getResources().getString(R.string.counseling_time)
								, lDiff / 60
								, lDiff % 60
							);
					// Looked up on each tick inside the control panel, which onCreate inflates
					// before scheduling the timer.
					TextView tvCounselingTime = (TextView)mMixerView.findViewById(R.id.textViewTimeCounselingTime);
					tvCounselingTime.setText(strTime);
				}
				break;
			case HANDLER_CHANGE_ROOM_MODE:
				_checkExit();
				break;
			default:
				break;
			}
			super.handleMessage(vMsg);
		}
	};

	private View mMixerView = null;
	/**
	 * Taps on the control container toggle the panel; an INVISIBLE panel no longer takes touches,
	 * so the next tap reaches the container again and shows it.
	 */
	private OnClickListener mControlClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mMixerView == null) return;
			if (mShowedCallControl) {
				_printLog("Control view hide");
				mMixerView.setVisibility(View.INVISIBLE);
			} else {
				_printLog("Control view show");
				mMixerView.setVisibility(View.VISIBLE);
			}
			mShowedCallControl = !mShowedCallControl;
		}
	};
	
	/**
	 * Adds a full-screen confirmation overlay on the main layout instead of a dialog; each call
	 * inflates a fresh overlay, and each button removes only its own copy.
	 */
	private void _checkExit() {
		LayoutInflater layoutInflater = getLayoutInflater();
		final View exitView = layoutInflater.inflate(R.layout.dialog_exit_counseling, null);
		exitView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mRelativeLayoutMain.addView(exitView);

		Button buttonCancel = (Button)exitView.findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mRelativeLayoutMain.removeView(exitView);
			}
		});
		
		Button buttonExit = (Button)exitView.findViewById(R.id.buttonExit);
		buttonExit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disconnects before finishing, so mFinished is already set when the activity goes
				// away.
				mRelativeLayoutMain.removeView(exitView);

				_disconnect();
				MixerActivity.this.finish();
			}
		});
		
		// A no-op listener makes the overlay clickable, so taps on its background are consumed
		// instead of reaching the controls underneath.
		exitView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing to do
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mixer);
		mRelativeLayoutMain = (RelativeLayout)findViewById(R.id.relativeLayoutMain);
		
		RelativeLayout relativeLayoutControlView = (RelativeLayout)findViewById(R.id.relativeLayoutControlView);
		LayoutInflater layoutInflater = getLayoutInflater();
		// Inflated without a parent and given MATCH_PARENT params explicitly, because inflating
		// with a null root drops the layout's own root params.
		mMixerView = layoutInflater.inflate(R.layout.view_control_pannel, null);
		mMixerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		relativeLayoutControlView.addView(mMixerView);
		relativeLayoutControlView.setOnClickListener(mControlClickListener);
		
		LinearLayout linearLayoutEventPannel = (LinearLayout)mMixerView.findViewById(R.id.linearLayoutEventPannel);
		// The empty listener consumes taps on the button strip so they do not fall through to the
		// container and hide the panel.
		linearLayoutEventPannel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		ImageView imageViewCam = (ImageView)mMixerView.findViewById(R.id.imageViewCam);
		imageViewCam.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraEnabled = !mCameraEnabled;
				if (mGrmPeerConnection != null) {
					mGrmPeerConnection.setCameraEnable(mCameraEnabled);
				}
			}
		});
		
		ImageView imageViewMic = (ImageView)mMixerView.findViewById(R.id.imageViewMic);
		imageViewMic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mMicEnabled = !mMicEnabled;
				if (mGrmPeerConnection != null) {
					mGrmPeerConnection.setMicEnable(mMicEnabled);
				}
			}
		});
		
		ImageView imageViewExit = (ImageView)mMixerView.findViewById(R.id.imageViewExit);
		imageViewExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_checkExit();
			}
		});
		
		// Starts the clock and ticks every 1000 ms after a first 1000 ms delay; the TimerTask runs
		// off the UI thread, so it only posts a message.
		mTimeStart = System.currentTimeMillis();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(HANDLER_UPDATE_COUNSELING_TIME);
			}
		}, 1000, 1000);
		
		Intent intent = getIntent();
		mServer 		= intent.getStringExtra("server");
		mRoom 			= intent.getStringExtra("room");
		mUser 			= intent.getStringExtra("user");
		// Defaults apply when the Intent lacks the extra: 640x480 video and a bitrate of 512.
		int videoWidth 	= intent.getIntExtra("videowidth", 640);
		int videoHeight = intent.getIntExtra("videoheight", 480);
		int bitrate 	= intent.getIntExtra("bitrate", 512);
		
		// Logged here; the servers passed to start come from onConnectionResult.
		String strServers = intent.getStringExtra("iceservers");
		
		_printLog("server:" + mServer + ", room:" + mRoom + ", user:" + mUser + ", videoWidth:" + videoWidth + ", videoHeight:" + videoHeight + ", bitRate:" + bitrate);
		_printLog("strServers:" + strServers);
		
		RelativeLayout relativeLayoutLocalView = (RelativeLayout)findViewById(R.id.relativeLayoutLocalView);
		// Renders the local preview into relativeLayoutLocalView; its listener forwards local
		// signaling output through mMixerSignal and turns any ICE disconnect or close into the
		// release dialog.
		mGrmPeerConnection = new GrmPeerConnection(MixerActivity.this, relativeLayoutLocalView, videoWidth, videoHeight, bitrate, new IGrmLibListener() {
			@Override
			public void onSdpOffer(String vUser, SessionDescription vSdp) {
			}

			@Override
			public void onSdpAnswer(String vUser, SessionDescription vSdp) {
				// mMixerSignal is null after a failed connect or _disconnect, and then the answer
				// is dropped.
				if (mMixerSignal != null) {
					String strSignal = MixerSignalWrapper.gotSdpAnswer(mRoom, vUser, vSdp.description);
					mMixerSignal.sendData(strSignal);
				}
			}
			
			@Override
			public void onSignalStable(String vUser) {
				if (mMixerSignal != null) {
					String strSignal = MixerSignalWrapper.signalStabled(mRoom, vUser);
					mMixerSignal.sendData(strSignal);
				}
			}

			@Override
			public void onIceConnected(String vUser) {
			}

			@Override
			public void onIceCandidate(String vUser, IceCandidate candidate) {
				if (mMixerSignal != null) {
					String strSignal = MixerSignalWrapper.gotIceCandidate(mRoom, vUser, candidate);
					mMixerSignal.sendData(strSignal);
				}
			}

			@Override
			public void onIceDisconnected(String vUser) {
				mHandler.sendEmptyMessage(HANDLER_RELEASE_CALL);
			}

			@Override
			public void onIceConnectionChange(String vUser, String vIceConnectionState) {
			}

			@Override
			public void onPeerConnectionClosed(String vUser) {
				mHandler.sendEmptyMessage(HANDLER_RELEASE_CALL);
			}

			@Override
			public void onPeerConnectionClosedAll() {
				mHandler.sendEmptyMessage(HANDLER_RELEASE_CALL);
			}
		});

		mDocumentMode = false;
		// Created after the peer connection, so incoming callbacks find mGrmPeerConnection already
		// built; the activity's own user id is passed with each remote message.
		mMixerSignal = new MixerSignal(this.mServer, this.mRoom, this.mUser, new IGrmSignalListener() {
			@Override
			public void onDeviceStatus(String strPktType, boolean bImgEnable, boolean bMicEnable, boolean bShareScreen) { }

			@Override
			public void onReceiveOffer(String strPktType, String sdp) {
				if (mGrmPeerConnection != null) {
					// The remote video container is looked up when an offer arrives or is
					// requested and handed to the peer connection for rendering.
					RelativeLayout relativeLayoutRemoteView = (RelativeLayout)findViewById(R.id.relativeLayoutRemoteView);
					mGrmPeerConnection.setReceiveOffer(mUser, sdp, relativeLayoutRemoteView, true);
				}
			}

			@Override
			public void onReceiveAnswer(String strPktType, String sdp) {
				if (mGrmPeerConnection != null) {
					mGrmPeerConnection.setReceiveAnswer(mUser, sdp, true);
				}
			}

			@Override
			public void onReceiveIceCandidate(String strPktType, String sdpMid, int sdpMLineIndex, String sdp) {
				if (mGrmPeerConnection != null) {
					mGrmPeerConnection.setReceiveIceCandidate(mUser, sdpMid, sdpMLineIndex, sdp, true);
				}
			}

			@Override
			public void onReceiveIceStabled(String strPktType) {
				if (mGrmPeerConnection != null) {
					mGrmPeerConnection.setIceStabled(mUser);
				}
			}

			@Override
			public void onRequestOffer(String strPktType) {
				if (mGrmPeerConnection != null) {
					RelativeLayout relativeLayoutRemoteView = (RelativeLayout)findViewById(R.id.relativeLayoutRemoteView);
					mGrmPeerConnection.createOffer(mUser, relativeLayoutRemoteView, true);
				}
			}

			@Override
			public void onReceiveOtp(String strPktType) { }

			@Override
			public void onLeave(String strPktType) { }

			@Override
			public void onConnectionResult(boolean bConnectSuccess, String strPktType, List<IceServer> iceServers) { 
				// On success the peer connection starts with the server's ICE list, replaced by a
				// fallback when null or empty; on failure the signal is stopped and cleared and
				// the failure dialog is posted.
				if (bConnectSuccess) {
					if (iceServers == null) {
						iceServers = new LinkedList<IceServer>();
					}
					// Fall back to default TURN/STUN servers when none were provided
					if (iceServers.size() == 0) {
						iceServers.add(new IceServer("turn:turn.service.example:13478", "TURN_USERNAME", "TURN_PASSWORD"));
						iceServers.add(new IceServer("stun:turn.service.example:13478", "", ""));
					}
					mGrmPeerConnection.start(iceServers, true);
				} else {
					if (mMixerSignal != null) {
						mMixerSignal.stop();
						mMixerSignal = null;
					}
					mHandler.sendEmptyMessage(HANDLER_CONNECTION_FAILED);
				}
			}

			@Override
			public void onChangeRoomMode(RoomMode _mode) { }

			@Override
			public void onRoomDocInfo(JSONObject json) { }

			@Override
			public void onRoomDocDraw(String vPaint) {	}

			@Override
			public void onRoomDocSetPage(String strPage) { }
		});
	}
	
	@Override
	protected void onResume() {
		// Pause and resume are forwarded before the superclass calls so the peer connection
		// follows the activity lifecycle.
		if (mGrmPeerConnection != null) {
			mGrmPeerConnection.setResume();
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		if (mGrmPeerConnection != null) {
			mGrmPeerConnection.setPause();
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the peer connection, stops the signal and cancels the timer so no further ticks
		// post to mHandler once the views are gone.
		if (mGrmPeerConnection != null) {
			mGrmPeerConnection.setDestroy();	
		}
		if (mMixerSignal != null) {
			mMixerSignal.stop();
			mMixerSignal = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Back first hides the document view when document mode is on; otherwise it opens the exit
		// overlay instead of finishing directly.
		if (mDocumentMode && mGrmDocument != null) {
			mGrmDocument.setVisibility(View.INVISIBLE);
			mDocumentMode = false;
		} else {
			_checkExit();
		}
	}
}

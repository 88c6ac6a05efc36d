/*
 * Ties a signalling channel, a WebRTC peer-connection manager and a shared-document view into one
 * call session for an Android app. The constructor builds a GrmPeerConnection and a GrmSignal,
 * each with an anonymous callback: local SDP and ICE go out through the signal, and remote ones go
 * up to the app's GrmLibListener, which feeds them back through requestOffer, setReceiveOffer and
 * the other setReceive methods. After construction the caller must run start(). A successful
 * connection starts the peer connection and requests a document OTP, and that OTP's arrival
 * creates the document view on the Handler's thread. Document messages that arrive before the view
 * exists, or once its OTP is more than five minutes old, are queued and replayed later.
 */
package com.lorrorio.android.library.grmlib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lorrorio.android.library.grmlib.grmutils.GrmDocument;
import com.lorrorio.android.library.grmlib.grmutils.GrmPeerConnection;
import com.lorrorio.android.library.grmlib.grmutils.GrmSignal;
import com.lorrorio.android.library.grmlib.grmutils.GrmSignalWrapper;
import com.lorrorio.android.library.grmlib.interfaces.IGrmSignalListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public class GrmLib {

    /**
     * Callbacks the app implements. Signal events are forwarded as they arrive.
     * checkVideoConferencing is queried once per successful signal connection and counts as true
     * when no listener is set. onChangeRoomMode fires as soon as a mode arrives, while
     * onChangedRoomMode fires only after the mode has been applied to an existing document view.
     */
    public interface GrmLibListener {
        void    onSignalConnectionFailed    ( );
        void    onRequestOffer              ( String fromUser );
        void    onReceiveOffer              ( String fromUser, String sdp );
        void    onReceiveAnswer             ( String fromUser, String sdp );
        void    onReceiveIceCandidate       ( String fromUser, String sdpMid, int sdpMLineIndex, String candidate );
        void    onReceiveIceStabled         ( String fromUser );
        void    onIceConnected              ( String userId );
        void    onIceDisconnected           ( String userId );
        void    onIceClosed                 ( );
        void    onIceClosedAll              ( );
        void    onChangeRoomMode            ( GrmSignalWrapper.RoomMode roomMode );
        void    onChangedRoomMode           ( GrmSignalWrapper.RoomMode roomMode );
        boolean checkVideoConferencing      ( );
        void    onDeviceStatus              ( String userId, boolean camera, boolean mic, boolean speaker );
        void    onLeave                     ( String userId );
    }
    private GrmLibListener                  mGrmLibListener         ;
    private Context                         mContext                ;
    private String                          mServiceServer          ;
    private RelativeLayout                  mRelativeLayoutDocView  ;
    private GrmPeerConnection               mGrmPeerConnection      ;
    private GrmDocument                     mGrmDocument            ;
    /**
     * The last room document info received, kept so a document view created later still gets it.
     */
    private JSONObject                      mRoomDocInfo            ;
    private GrmSignal                       mGrmSignal              ;
    /**
     * Time in milliseconds of the most recent OTP. onRoomDocSetPage measures OTP age from this
     * value.
     */
    private long                            mTimeSetDocPageInfo = 0;
    /**
     * Document messages received while no document view exists. They are replayed in arrival order
     * once the view is created.
     */
    private ArrayList<String>               mPassRoomDoc            = new ArrayList<String>();
    /**
     * Page-set messages held back because the OTP had expired. They are replayed when the next OTP
     * arrives. Access is synchronized on the list itself.
     */
    private ArrayList<String>               mPendingSetDocPageInfo  = new ArrayList<String>();

    /**
     * Written by the signal callback and read by _applyRoomMode on the Handler's thread.
     */
    private GrmSignalWrapper.RoomMode       mRoomMode               = GrmSignalWrapper.RoomMode.RoomModeCall;
    private final int                       HANDLER_CHECK_GRM_DOCUMENT = 1000;
    private final int                       HANDLER_CHANGE_ROOM_MODE   = 1001;


    /**
     * Uses the system display density rather than the context's. The int cast truncates, so 10 dp
     * at density 2.75 gives 27.5 and returns 27.
     */
    public static int dpToPx(double dp) {
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPx with the same truncation: 100 px at density 2.75 gives 36.36 and returns
     * 36.
     */
    public static int pxToDp(double px) {
        return (int)(px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Only builds the two collaborators; nothing connects until start(). layoutDocView later
     * receives the document view and layoutPeerView goes to the peer manager. bitRate is final
     * because the SDP rewriting callback captures it.
     */
    public GrmLib(Context context,
                  RelativeLayout layoutDocView,
                  RelativeLayout layoutPeerView,
                  int width,
                  int height,
                  final int bitRate,
                  String serviceServer,
                  String otp,
                  GrmLibListener listener )
    {
        _printLog("Create GrmLib. " + "videoWidth:" + width
                + ", videoHeight:" + height
                + ", bitRate:" + bitRate
                + ", serviceServer:" + serviceServer
        );

        mContext                = context;
        mRelativeLayoutDocView  = layoutDocView     ;
        mServiceServer          = serviceServer     ;
        mGrmLibListener         = listener          ;

        // Outgoing events need mGrmSignal, so each null check turns them into no-ops once the
        // signal has failed or been destroyed.
        mGrmPeerConnection  = new GrmPeerConnection( context,
                layoutPeerView,
                width,
                height,
                bitRate,
                new GrmPeerConnection.IGrmLibListener() {
                    @Override public void onSignalStable(String userId) {
                        if (mGrmSignal != null) {
                            // Tells the server that userId's connection has reached a stable
                            // state.
                            mGrmSignal.sendData( GrmSignalWrapper.signalStabled(mGrmSignal.mRoomId, userId) );
                        }
                    }

                    // Adds bandwidth limits for the audio (40) and video (bitRate) sections
                    private String _setBitrateToVideoSDP(String sdp) {
                        String sdpRet = sdp;
                        sdpRet = sdpRet.replace("b=AS[^\r\n]\r\n", "");
                        // Each replace matches the literal media-id line including its CRLF, so
                        // the b=AS line lands directly after it. With bitRate 800 the video
                        // section gains "b=AS:800" right after "a=mid:video", and audio is fixed
                        // at 40. An SDP whose mid values differ passes through unchanged.
                        sdpRet = sdpRet.replace("a=mid:audio\r\n", "a=mid:audio\r\nb=AS:40\r\n");
                        sdpRet = sdpRet.replace("a=mid:video\r\n", "a=mid:video\r\nb=AS:" + bitRate + "\r\n");

                        return sdpRet;
                    }

                    private String _touchSDPforOffer(String sdp) {
                        // Drops the exact "a=rtpmap:<n> rtx/90000" line for each listed payload
                        // number. A line that differs in any character is left in place.
                        final int removeRTXs[] = { 101 };

                        String sdpNew = sdp;
                        for (int i = 0; i < removeRTXs.length; i++) {
                            String rtx = "a=rtpmap:" + removeRTXs[i] + " rtx/90000\r\n";
                            String sch = "";
                            sdpNew = sdpNew.replace(rtx, sch);
                        }
                        return sdpNew;
                    }

                    @Override public void onSdpOffer(String userId, SessionDescription sdp) {
                        if (mGrmSignal != null) {
                            // The SDP is rewritten before it is sent. The answer path below uses
                            // the same rewrite and the same fixed track label.
                            String sdpString = _setBitrateToVideoSDP( sdp.description );

                            _printLog("OFFER SDP to SEND. " + sdpString);

                            String label = "LorrorioVideoTrack";
                            mGrmSignal.sendData( GrmSignalWrapper.gotSdpOffer(mGrmSignal.mRoomId, userId, label, sdpString) );
                        }
                    }

                    @Override public void onSdpAnswer(String userId, SessionDescription sdp) {
                        if (mGrmSignal != null) {
                            String sdpString = _setBitrateToVideoSDP( sdp.description );

                            _printLog("ANSWER SDP to SEND. " + sdpString);

                            String label = "LorrorioVideoTrack";
                            mGrmSignal.sendData( GrmSignalWrapper.gotSdpAnswer(mGrmSignal.mRoomId, userId, label, sdpString) );
                        }
                    }

                    @Override public void onIceCandidate(String userId, IceCandidate candidate) {
                        if (mGrmSignal != null) {
                            mGrmSignal.sendData( GrmSignalWrapper.gotIceCandidate(mGrmSignal.mRoomId, userId, candidate) );
                        }
                    }

                    @Override public void onIceConnected( String userId ) {
                        if(mGrmLibListener != null) mGrmLibListener.onIceConnected( userId );
                    }

                    @Override public void onIceConnectionChange(String userId, String connState) {
                        if (mGrmSignal != null) {
                            // ICE state changes are reported to the server only, not to the app
                            // listener.
                            mGrmSignal.sendData( GrmSignalWrapper.iceConnectionChanged(mGrmSignal.mRoomId, userId, connState) );
                        }
                    }

                    @Override public void onIceDisconnected( String userId ) {
                        // The app is notified before stop and eraseUser run for that user, so the
                        // listener callback runs ahead of the teardown.
                        _printLog("onIceDisconnected. userId:" + userId );

                        if(mGrmLibListener != null) mGrmLibListener.onIceDisconnected( userId );

                        if( mGrmPeerConnection != null ) mGrmPeerConnection.stop( userId );

                        if( mGrmSignal != null ) mGrmSignal.eraseUser( userId );
                    }

                    @Override public void onPeerConnectionClosed( String userId) {
                        _printLog("onPeerConnectionClosed. userId:" + userId );

                        // The listener gets onIceClosed without the userId, even though the
                        // teardown below is per user.
                        if(mGrmLibListener != null) mGrmLibListener.onIceClosed();

                        if( mGrmPeerConnection != null ) mGrmPeerConnection.stop( userId );

                        if( mGrmSignal != null ) mGrmSignal.eraseUser( userId );
                    }

                    @Override
                    public void onPeerConnectionClosedAll() {
                        // Destroys the whole peer manager and drops the document reference. After
                        // this, every public method that checks mGrmPeerConnection returns false.
                        _printLog("onPeerConnectionClosedAll" );

                        if(mGrmLibListener != null) mGrmLibListener.onIceClosedAll();

                        if( mGrmPeerConnection != null ) {
                            mGrmPeerConnection.setDestroy();
                            mGrmPeerConnection = null;
                        }

                        mGrmDocument    =   null;

                        if( mGrmSignal != null ) mGrmSignal.eraseAllUser();
                    }
                }
        );

        // The network type string is captured once, at construction time.
        mGrmSignal = new GrmSignal( serviceServer,
                otp,
                _getNetwork( context ),
                new IGrmSignalListener() {
                    @Override public void onConnectionResult(boolean isSuccess, String signalFailureReason, List<PeerConnection.IceServer> iceServers ) {
                        _printLog("onConnectionResult. success:" + isSuccess + ", failReason:" + signalFailureReason );
                        if( isSuccess ) {
                            // A null list becomes an empty one so the fallback servers below can
                            // be added to it.
                            if( iceServers == null ) iceServers = new LinkedList<PeerConnection.IceServer>();

                            // Fall back to default TURN/STUN servers when none were provided
                            if( iceServers.size() == 0 ) {
                                iceServers.add(new PeerConnection.IceServer("turn:relay.example:13478",
                                        "TURN_USERNAME",
                                        "TURN_PASSWORD"));
                                iceServers.add(new PeerConnection.IceServer("stun:relay.example:13478",
                                        "",
                                        ""));
                            }

                            boolean bVideoConferencing = true;
                            if( mGrmLibListener != null ) {
                                bVideoConferencing = mGrmLibListener.checkVideoConferencing();
                            }

                            // Starts the peer connection before requesting the document OTP. This
                            // relies on mGrmPeerConnection still being set at this point.
                            mGrmPeerConnection.start( iceServers, bVideoConferencing );

                            _requestDocOtp( );
                        }
                        else {
                            // On failure the signal is stopped with true and dropped, so a later
                            // start() returns false.
                            if( mGrmSignal != null ) {
                                mGrmSignal.stop( true );
                                mGrmSignal  =   null;
                            }
                            if(mGrmLibListener != null) mGrmLibListener.onSignalConnectionFailed();
                        }
                    }

                    @Override public void onChangeRoomMode(GrmSignalWrapper.RoomMode roomMode) {
                        _printLog("onChangeRoomMode. roomMode:" + roomMode );
                        // The mode is stored first and applied later through the Handler, so the
                        // view's visibility changes on the Handler's thread while the app hears
                        // about the mode immediately.
                        mRoomMode   =   roomMode;

                        mHandler.sendEmptyMessage(HANDLER_CHANGE_ROOM_MODE);

                        if(mGrmLibListener != null) mGrmLibListener.onChangeRoomMode( roomMode );
                    }

                    @Override public void onRequestOffer(String fromUser) {
                        _printLog("onRequestOffer. fromUser:" + fromUser );
                        if(mGrmLibListener != null) mGrmLibListener.onRequestOffer( fromUser );
                    }

                    @Override public void onReceiveOffer(String fromUser, String sdp ) {
                        _printLog("onReceiveOffer. fromUser:" + fromUser );
                        if(mGrmLibListener != null) mGrmLibListener.onReceiveOffer( fromUser, sdp );
                    }

                    @Override public void onReceiveAnswer(String fromUser, String sdp) {
                        _printLog("onReceiveAnswer. fromUser:" + fromUser );
                        if(mGrmLibListener != null) mGrmLibListener.onReceiveAnswer(fromUser, sdp);
                    }

                    @Override public void onReceiveIceCandidate(String fromUser, String sdpMid, int sdpMLineIndex, String candidate) {
                        _printLog("onReceiveIceCandidate. fromUser:" + fromUser );
                        if(mGrmLibListener != null) mGrmLibListener.onReceiveIceCandidate( fromUser, sdpMid, sdpMLineIndex, candidate );
                    }

                    @Override public void onReceiveIceStabled(String fromUser) {
                        _printLog("onReceiveIceStabled. fromUser:" + fromUser );
                        if(mGrmLibListener != null) mGrmLibListener.onReceiveIceStabled( fromUser );
                    }

                    @Override public void onReceiveOtp(String docUrl) {
                        _printLog("onReceiveOtp." );
                        // Every OTP restarts the five-minute validity window that onRoomDocSetPage
                        // checks.
                        mTimeSetDocPageInfo  =   System.currentTimeMillis();

                        // The first OTP creates the document view via the Handler. Messages queued
                        // in mPassRoomDoc are replayed right after creation.
                        if( mGrmDocument == null ) {
                            Message msg =   new Message();
                            msg.what    =   HANDLER_CHECK_GRM_DOCUMENT;
                            msg.obj     =   docUrl;

                            mHandler.sendMessage(msg);
                        }
                        else {
                            // A later OTP refreshes the existing view, then replays in order the
                            // pages held back while the old OTP was expired, and clears them.
                            mGrmDocument.setOtp(docUrl);

                            synchronized( mPendingSetDocPageInfo ) {
                                Iterator iterator   =   mPendingSetDocPageInfo.iterator();
                                while( iterator.hasNext() ) {
                                    String doc  =   (String)iterator.next();
                                    mGrmDocument.passRoomDoc( doc );
                                }
                                mPendingSetDocPageInfo.clear();
                            }
                        }
                    }

                    // A single flag shared by all remote users, starting at true. Only changes in
                    // camera state are forwarded: a first remote report of camera=true is dropped,
                    // and a following camera=false is passed on.
                    private boolean mRemoteCamStatus    =   true;
                    @Override public void onDeviceStatus(String userId, boolean camera, boolean mic, boolean speaker) {
                        _printLog("onDeviceStatus. userId:" + userId + ", cameraStatus:" + camera + ", micStatus:" + mic + ", speakerStatus:" + speaker );

                        // Status echoes for the local user are ignored.
                        if( userId.compareTo(mGrmSignal.mUserId) == 0 ) {
                            return;
                        }

                        if( mRemoteCamStatus == camera ) {
                            return;
                        }

                        mRemoteCamStatus    =   camera;

                        if(mGrmLibListener != null) mGrmLibListener.onDeviceStatus( userId, camera, mic, speaker );
                    }

                    @Override public void onLeave(String userId) {
                        _printLog("onLeave. userId:" + userId );
                        // Stops only that user's peer entry and notifies the app. Other peers stay
                        // up.
                        if(mGrmPeerConnection != null) {
                            mGrmPeerConnection.stop( userId );
                        }

                        if(mGrmLibListener != null) mGrmLibListener.onLeave( userId );
                    }

                    @Override
                    public void onRoomDocInfo(JSONObject jsonObject) {
                        // Stored even when no document view exists yet, because
                        // _checkCreateDocument applies it on creation.
                        mRoomDocInfo    =   jsonObject;

                        if( mGrmDocument != null ) {
                            String roomDocInfo  =   GrmSignalWrapper.setRoomDocInfoToWebview( mGrmSignal.mRoomId, mRoomDocInfo );
                            mGrmDocument.setRoomDocInfo( roomDocInfo );
                        }
                    }

                    @Override public void onRoomDocSetPage(String doc) {
                        _printLog("onRoomDocSetPage." );

                        // With no view yet, the page is queued. With a view and a stale OTP, it is
                        // held and a new OTP is requested. Otherwise it goes straight through. For
                        // an OTP at t=0, a page at 300000 ms passes, because the test is strictly
                        // greater, while one at 300001 ms is held.
                        if( mGrmDocument == null ) {
                            _putPassRoomDoc( doc );
                        }
                        else {
                            long curTime    =   System.currentTimeMillis();
                            // The document OTP is treated as expired after 5 minutes
                            if( ( curTime - mTimeSetDocPageInfo) > ((5*60) * 1000) ) {
                                _printLog("DocOtp expired." );

                                synchronized( mPendingSetDocPageInfo ) {
                                    mPendingSetDocPageInfo.add( doc );
                                }

                                _requestDocOtp( );
                            }
                            else {
                                mGrmDocument.passRoomDoc( doc );
                            }
                        }

                    }

                    @Override public void onRoomDocDraw(String doc) {
                        _printLog("onRoomDocDraw." );

                        // Draw messages are queued only when the view is missing; they skip the
                        // OTP age check that page-set messages get.
                        if( mGrmDocument == null ) {
                            _putPassRoomDoc( doc );
                        }
                        else {
                            mGrmDocument.passRoomDoc( doc );
                        }
                    }
                }
        );
    }

    private void _printLog( String msg ) {
        Log.d("LORRORIO_LIB", msg);
    }

    /**
     * Returns "wifi" or "cellular", or an empty string when there is no active network or it is of
     * any other type.
     */
    private String  _getNetwork( Context context ) {
        String networkType   =   "";

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo =   cm.getActiveNetworkInfo();

        if( networkinfo != null ) {
            if( networkinfo.getType() ==  ConnectivityManager.TYPE_WIFI ) {
                networkType = "wifi";
            } else if( networkinfo.getType() ==ConnectivityManager.TYPE_MOBILE ) {
                networkType =   "cellular";
            }
        }

        return networkType;
    }

    /**
     * The reply arrives through onReceiveOtp. Nothing is sent when the signal is gone.
     */
    private void    _requestDocOtp( ) {
        _printLog("_requestDocOtp" );
        if( mGrmSignal != null ) {
            String strReq   =   GrmSignalWrapper.getOtp( mGrmSignal.mRoomId );
            mGrmSignal.sendData( strReq );
        }
    }

    /**
     * Synchronized on this GrmLib, as is _emptyPassRoomDoc, so queuing and replaying do not
     * interleave.
     */
    private synchronized void _putPassRoomDoc( String doc ) {
        mPassRoomDoc.add( doc );
    }

    /**
     * Runs on the Handler's thread right after _checkCreateDocument and replays queued messages in
     * arrival order. It needs mGrmDocument to be set.
     */
    private synchronized void _emptyPassRoomDoc( ) {
        Iterator iterator   =   mPassRoomDoc.iterator();
        while( iterator.hasNext() ) {
            String doc  =   (String)iterator.next();
            mGrmDocument.passRoomDoc( doc );
        }
    }

    /**
     * RoomModeDocShare shows the document view, and every other mode makes it INVISIBLE, which
     * keeps its layout space. With no view, the method returns without notifying the listener; the
     * mode is applied later when the view is created.
     */
    private void _applyRoomMode( ) {
        _printLog("_applyRoomMode. mRoomMode:" + mRoomMode + ", mGrmDocument:" + mGrmDocument );

        if( mGrmDocument == null ) {
            return;
        }

        if( mRoomMode == GrmSignalWrapper.RoomMode.RoomModeDocShare ) {
            mGrmDocument.setVisibility( View.VISIBLE );
        }
        else {
            mGrmDocument.setVisibility( View.INVISIBLE );
        }

        if( mGrmLibListener != null ) {
            mGrmLibListener.onChangedRoomMode( mRoomMode );
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs GrmLib. That
     * thread must therefore have a Looper, and document creation and room-mode changes run on it.
     */
    private Handler         mHandler    =   new Handler() {
        @Override public void handleMessage(Message msg) {
            switch( msg.what ) {
                case HANDLER_CHANGE_ROOM_MODE:
                    _applyRoomMode();
                    break;
                case HANDLER_CHECK_GRM_DOCUMENT:
                    _printLog("HANDLER_CHECK_GRM_DOCUMENT" );

                    _checkCreateDocument( (String)msg.obj );

                    _emptyPassRoomDoc( );

                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Creates the view at most once. Order: attach it to layoutDocView, apply the current room
     * mode to its visibility, set the OTP, then hand over room info if some arrived earlier. The
     * document's outgoing messages are sent through the signal unchanged.
     */
    private void    _checkCreateDocument( String docUrl ) {
        if( mGrmDocument == null ) {
            _printLog("_checkCreateDocument." );

            mGrmDocument    =   new GrmDocument(  mContext,
                    mServiceServer,
                    mServiceServer,
                    mGrmSignal.mRoomId,
                    mGrmSignal.mUserId,
                    docUrl,
                    new GrmDocument.GrmDocumentListener() {
                        @Override
                        public void onRecvMessage(String message) {
                            if( mGrmSignal != null ) {
                                mGrmSignal.sendData( message );
                            }
                        }
                    }
            );

            mGrmDocument.setLayoutParams( new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT) );

            mRelativeLayoutDocView.addView( mGrmDocument );

            _applyRoomMode( );

            mGrmDocument.setOtp( docUrl );

            if( mRoomDocInfo != null ) {
                String roomDocInfo  =   GrmSignalWrapper.setRoomDocInfoToWebview( mGrmSignal.mRoomId, mRoomDocInfo );
                mGrmDocument.setRoomDocInfo( roomDocInfo );
            }
        }
    }

    /**
     * Returns null when no signal exists.
     */
    public String getNickName( ) {
        String  nick    =   null;

        if( mGrmSignal != null ) {
            nick    =   mGrmSignal.mPeerNickName;
        }

        return  nick;
    }

    /**
     * Returns false once the signal has failed or been destroyed, since the reference is then
     * null. Otherwise the connection result arrives later through onConnectionResult.
     */
    public boolean start() {
        _printLog("GrmLib START." );

        if(mGrmSignal == null) {
            _printLog( "mGrmSignal is null" );
            return false;
        }

        mGrmSignal.start();

        return true;
    }

    /**
     * Stops the local user's peer entry and the signal with false, but keeps both objects, unlike
     * setDestroy, which also releases them. It always returns true.
     */
    public boolean stop() {
        _printLog("GrmLib STOP. userId:" + (mGrmSignal == null ? "null" : mGrmSignal.mUserId) );

        if(mGrmPeerConnection != null && mGrmSignal != null) {
            mGrmPeerConnection.stop( mGrmSignal.mUserId );
        }

        if(mGrmSignal != null) {
            mGrmSignal.stop( false );
        }

        return true;
    }

    private SensorManager   mSensorManager  ;
    private Sensor          mProximity      ;

    // Registers the proximity sensor to darken the screen during voice-only calls
    private void _checkRegisterProximitySensor( boolean bApply ) {
        if( bApply ) {
            if( mSensorManager == null ) {
                // Looked up once and then reused. This and the window changes cast mContext, so
                // the context must be an Activity. A device without a proximity sensor leaves
                // mProximity null, and both branches then do nothing.
                mSensorManager  =   (SensorManager) ((Activity)mContext).getSystemService(Context.SENSOR_SERVICE);

                if( mSensorManager != null ) {
                    mProximity      =   mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                }
            }

            if( mSensorManager != null && mProximity != null) {
                mSensorManager.registerListener( mSensorEventListener, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        else {
            // Turning dimming off also resets brightness to -1, the user's preferred level, in
            // case the sensor had left the screen dark.
            if( mSensorManager != null && mProximity != null) {
                mSensorManager.unregisterListener(mSensorEventListener);

                WindowManager.LayoutParams winParams    =   ((Activity)mContext).getWindow().getAttributes();
                winParams.flags                         |=  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                winParams.screenBrightness              =   -1;
                ((Activity)mContext).getWindow().setAttributes(winParams);
            }
        }
    }

    /**
     * The latest camera choice. It is passed into every offer, answer and candidate call so new
     * connections follow it. Default is true.
     */
    private boolean         mCameraEnabled  =   true;
    /**
     * Returns false only when the peer manager is gone. Camera off enables proximity dimming, and
     * camera on disables it and restores brightness.
     */
    public  boolean setCameraState( boolean enable ) {
        _printLog("setCameraState. enable:" + enable);

        if(mGrmPeerConnection == null) {
            _printLog( "mGrmPeerConnection is null." );
            return false;
        }

        mCameraEnabled  =   enable;
        if( mGrmPeerConnection != null ) {
            mGrmPeerConnection.setIsVideoCall(enable);
        }

        _checkRegisterProximitySensor( !mCameraEnabled );

        if( !enable ) {
            _checkRegisterProximitySensor( true );
        }

        mGrmPeerConnection.setCameraEnable( enable );

        // The status packet is sent only once a room id is known.
        if( mGrmSignal != null && mGrmSignal.mRoomId != null ) {
            mGrmSignal.sendData( GrmSignalWrapper.changeDeviceStatus(mGrmSignal.mRoomId, "camera", enable) );
        }

        return true;
    }

    public boolean setMicState( boolean enable ) {
        _printLog("setMicState. enable:" + enable);

        if(mGrmPeerConnection == null) {
            _printLog( "mGrmPeerConnection is null." );
            return false;
        }

        // Same pattern as the camera, with "mic" as the device name and no room id check.
        mGrmPeerConnection.setMicEnable( enable );

        if( mGrmSignal != null ) {
            String strPacket    =   GrmSignalWrapper.changeDeviceStatus(mGrmSignal.mRoomId, "mic", enable);
            mGrmSignal.sendData( strPacket );
        }

        return true;
    }

    public boolean setSpeakerState( boolean enable ) {
        _printLog("setSpeakerState. enable:" + enable);

        if(mGrmPeerConnection == null) {
            _printLog( "mGrmPeerConnection is null." );
            return false;
        }

        mGrmPeerConnection.setSpeakerEnable( enable );

        if( mGrmSignal != null ) {
            String strPacket    =   GrmSignalWrapper.changeDeviceStatus(mGrmSignal.mRoomId, "speaker", enable);
            mGrmSignal.sendData( strPacket );
        }

        return true;
    }

    public boolean requestOffer( String fromUser, RelativeLayout layoutRender ) {
        _printLog("requestOffer. userId:" + fromUser );
        if(mGrmPeerConnection == null) {
            _printLog( "mGrmPeerConnection is null." );
            return false;
        }

        // The resulting local SDP comes back through onSdpOffer, which adds the bandwidth lines
        // and sends it.
        mGrmPeerConnection.createOffer( fromUser, layoutRender, mCameraEnabled );

        return true;
    }

    public boolean setReceiveOffer( String peerUserId, String sdpString, RelativeLayout layoutRender ) {
        _printLog("setReceiveOffer. userId:" + peerUserId );

        if(mGrmPeerConnection == null) {
            _printLog( "mGrmPeerConnection is null." );
            return false;
        }

        // The local answer comes back through onSdpAnswer and goes out over the signal.
        mGrmPeerConnection.setReceiveOffer( peerUserId, sdpString, layoutRender, mCameraEnabled );

        return true;
    }

    public boolean setReceiveAnswer( String peerUserId, String sdpString ) {
        _printLog("setReceiveAnswer. userId:" + peerUserId );

        if(mGrmPeerConnection == null) {
            _printLog( "mGrmPeerConnection is null." );
            return false;
        }

        mGrmPeerConnection.setReceiveAnswer( peerUserId, sdpString, mCameraEnabled );

        return true;
    }

    /**
     * id and index are the sdpMid and sdpMLineIndex that the listener received in
     * onReceiveIceCandidate.
     */
    public boolean setReceiveIceCandidate( String peerUserId, String id, int index, String candidate ) {
        _printLog("setReceiveIceCandidate. userId:" + peerUserId );

        if(mGrmPeerConnection == null) {
            _printLog( "mGrmPeerConnection is null." );
            return false;
        }

        mGrmPeerConnection.setReceiveIceCandidate( peerUserId, id, index, candidate, mCameraEnabled );

        return true;
    }

    public boolean  setIceStabled( String peerUserId ) {
        _printLog("setIceStabled. userId:" + peerUserId );

        if(mGrmPeerConnection == null) {
            _printLog( "mGrmPeerConnection is null." );
            return false;
        }

        // Called when the remote side reports stability, which mirrors the local onSignalStable
        // path.
        mGrmPeerConnection.setIceStabled( peerUserId );

        return true;
    }

    public boolean  closePeerConnection( String peerUserId ) {
        _printLog("closePeerConnection. userId:" + peerUserId );

        if(mGrmPeerConnection == null) {
            _printLog( "mGrmPeerConnection is null." );
            return false;
        }

        // Stops one peer's connection without touching the signal or other peers.
        mGrmPeerConnection.stop( peerUserId );

        return true;
    }

    public void setResume() {
        _printLog("setResume" );

        if(mGrmPeerConnection != null) {
            // Lifecycle calls are forwarded only while the peer manager exists.
            mGrmPeerConnection.setResume( );
        }
    }

    public void setPause() {
        _printLog("setPause" );

        if(mGrmPeerConnection != null) {
            mGrmPeerConnection.setPause( );
        }
    }

    /**
     * Teardown order: sensor listener, peer manager, document reference, then the signal stopped
     * with true. Afterwards start() and every peer method return false, so the instance cannot be
     * reused.
     */
    public void setDestroy() {
        _printLog("setDestroy" );

        if( mSensorManager != null ) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }

        if( mGrmPeerConnection != null ) {
            mGrmPeerConnection.setDestroy();
            mGrmPeerConnection  =   null;
        }

        mGrmDocument    =   null;

        if(mGrmSignal != null) {
            mGrmSignal.stop( true );
            mGrmSignal  =   null;
        }
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        // A reading between -4 and 4 inclusive counts as near: 0.0 dims the screen to brightness
        // 0, while 5.0 restores it.
        private static final int SENSOR_SENSITIVITY = 4;
        @Override public void onAccuracyChanged (Sensor sensor, int accuracy )
        {

        }
        @Override public void onSensorChanged(SensorEvent event)
        {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY)
            {
                // Something close to the sensor: turn the screen brightness down
                if ((event.values[0] >= -SENSOR_SENSITIVITY) && (event.values[0] <= SENSOR_SENSITIVITY))
                {
                    WindowManager.LayoutParams winParams    =   ((Activity)mContext).getWindow().getAttributes();
                    winParams.flags                         |=  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    winParams.screenBrightness              =   0;
                    ((Activity)mContext).getWindow().setAttributes(winParams);
                }
                else
                {
                    // Brightness -1 gives control back to the user's preferred level. Both
                    // branches keep the screen-on flag set.
                    WindowManager.LayoutParams winParams    =   ((Activity)mContext).getWindow().getAttributes();
                    winParams.flags                         |=  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    winParams.screenBrightness              =   -1;
                    ((Activity)mContext).getWindow().setAttributes(winParams);
                }
            }
        }
    };
}

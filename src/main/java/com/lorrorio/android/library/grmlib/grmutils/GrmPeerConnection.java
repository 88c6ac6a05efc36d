/*
 * Manages WebRTC peer connections to several remote users, keyed by userId, on top of
 * PeerConnectionClient. The public signalling calls pack their arguments into Messages. Until
 * start() supplies the ICE servers and the video/audio mode, those Messages wait in a pending
 * list; after that they run one by one on mHandler's thread. Each handled signalling message first
 * calls _start, which lazily builds the EGL context, local renderer, audio manager and factory,
 * then creates the user's connection and remote renderer as needed and hands the SDP or candidate
 * to the client. Client events come back through PeerConnectionEvents and go to IGrmLibListener,
 * while stop/stopAll tear down through the handler and setDestroy releases everything directly.
 */
package com.lorrorio.android.library.grmlib.grmutils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrorio.android.library.grmlib.device.AppRTCAudioManager;
import com.lorrorio.android.library.grmlib.device.WebRTCCapturer;
import com.lorrorio.android.library.grmlib.device.WebRTCRender;
import com.lorrorio.android.library.grmlib.webrtc.PeerConnectionClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

/**
 * One instance holds a single client, camera capturer, local renderer and EGL context shared by
 * every peer; the only per-peer state kept here is the userId-keyed list of remote renderers.
 */
public class GrmPeerConnection implements PeerConnectionClient.PeerConnectionEvents {

    /**
     * Callbacks forwarded from PeerConnectionEvents, each tagged with the userId given in the
     * signalling call; onIceConnectionChange receives the lowercase state name built in
     * iceConnectionChange.
     */
    public interface IGrmLibListener {
        void onSignalStable(String userId);
        void onIceConnectionChange(String userId, String state);
        void onIceConnected(String userId);
        void onIceDisconnected(String userId);
        void onSdpOffer(String userId, SessionDescription sdp);
        void onSdpAnswer(String userId, SessionDescription sdp);
        void onIceCandidate(String userId, IceCandidate iceCandidate);
        void onPeerConnectionClosed(String userId);
        void onPeerConnectionClosedAll();
    }

    private IGrmLibListener mGrmLibListener = null;
    /**
     * Set by start() and passed to every createPeerConnection; queued messages are only released
     * after start(), so it is set by the time a connection is built.
     */
    private List<PeerConnection.IceServer> mIceServers = null;

    /**
     * One entry per remote user in video mode, searched linearly by userId in
     * _createPeerConnection, _stop and _stopAll.
     */
    private ArrayList<RemoteRenderMgr> mRemoteRenderMgrs = new ArrayList<>();
    private PeerConnectionClient mPeerConnectionClient;
    /**
     * Created on the first _createPeerConnection and shared by all later connections; only
     * setDestroy disposes it.
     */
    private VideoCapturer mVideoCapturer;
    private WebRTCRender mLocalRender;
    private AppRTCAudioManager mAudioManager = null;

    private Context mContext;
    /**
     * Doubles as the "already initialised" flag for _start; null after construction and after
     * setDestroy.
     */
    private EglBase mEglBase;
    private RelativeLayout mLocalLayout;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mBitrate;

    /**
     * Guarded by the instance lock together with mPendingMessage; _stopAll and setDestroy leave it
     * true, so later messages go straight to the handler.
     */
    private boolean mStarted = false;
    private ArrayList<Message> mPendingMessage = new ArrayList<>();

    private boolean mMicEnabled = true;
    private boolean mSpkEnabled = true;
    private boolean mCamEnabled = true;
    private boolean mVideoConferencing = true;
    /**
     * Written by createOffer and setReceiveOffer, read only for the log line in
     * onLocalDescription.
     */
    private boolean mIsOfferer = false;

    // Handler
    private final int HANDLER_START = 1000;
    /**
     * Message.what codes for mHandler; each must stay distinct because handleMessage dispatches on
     * them.
     */
    private final int HANDLER_STOP = 1001;
    private final int HANDLER_STOP_ALL = 1002;
    private final int HANDLER_SET_RECEIVE_OFFER = 1003;
    private final int HANDLER_CREATE_OFFER = 1004;
    private final int HANDLER_SET_RECEIVE_ANSWER = 1005;
    private final int HANDLER_SET_RECEIVE_CANDIDATE = 1006;

    /**
     * Only stores configuration; nothing WebRTC-related is created until a message is handled.
     * Because mHandler is built with the no-argument Handler constructor, this must run on a
     * thread that has a Looper, and every message is then handled on that thread.
     */
    public GrmPeerConnection(Context context, RelativeLayout localLayout, int videoWidth, int videoHeight, int bitrate,
                             IGrmLibListener grmLibListener) {
        _printLog("videoWidth:" + videoWidth + ", videoHeight:" + videoHeight + ", bitrate:" + bitrate);
        mContext = context;
        mLocalLayout = localLayout;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mBitrate = bitrate;

        mGrmLibListener = grmLibListener;
    }

    private void _printLog(String log) {
        Log.d("LORRORIO_PC", log);
    }

    /**
     * Builds the EGL context and local view only while mEglBase is null, so only the first message
     * handled after construction or setDestroy() creates them. The factory is created whenever no
     * client exists. In audio-only mode no local view is added.
     */
    private void _start(boolean speakerMode) {
        if (mEglBase == null) {
            _printLog("_start. mVideoConferencing:" + mVideoConferencing + ", speakerMode:" + speakerMode);
            mEglBase = EglBase.create();

            Log.d("EGL_TRACE", "mEglBase:" + mEglBase + ", mEglBase.getEglBaseContext:" + mEglBase.getEglBaseContext());

            if (mVideoConferencing == true) {
                if (mLocalRender == null) {
                    mLocalRender = new WebRTCRender(mContext, mEglBase.getEglBaseContext(), true);
                    mLocalRender.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    mLocalLayout.addView(mLocalRender);
                }
            }
        }
        _createPeerConnectionFactory(speakerMode);
    }

    /**
     * Rechecks mStarted under the lock, so a message racing with start() is either queued before
     * the drain or sent directly, and never lost.
     */
    private void _pushMessage(Message msg) {
        synchronized (GrmPeerConnection.this) {
            if (mStarted == true) {
                mHandler.sendMessage(msg);
            } else {
                mPendingMessage.add(msg);
            }
        }
    }

    /**
     * Sends the queued messages in the order they arrived, and the Handler runs them in that
     * order; the list is cleared only after all have been sent.
     */
    private void _emptyMessage() {
        synchronized (GrmPeerConnection.this) {
            Iterator<Message> iter = mPendingMessage.iterator();
            while (iter.hasNext()) {
                mHandler.sendMessage(iter.next());
            }
            mPendingMessage.clear();
        }
    }

    /**
     * iceServers must be non-null, since its size is logged. mStarted is set before the drain so
     * that messages arriving during _emptyMessage bypass the queue.
     */
    public void start(List<PeerConnection.IceServer> iceServers, boolean videoConferencing) {
        synchronized (GrmPeerConnection.this) {
            mIceServers = iceServers;
            mVideoConferencing = videoConferencing;
            // Audio-only mode also turns the camera flag off.
            if (videoConferencing == false) {
                mCamEnabled = false;
            }
            _printLog("start. mVideoConferencing:" + mVideoConferencing + ", iceCount:" + iceServers.size());
            mStarted = true;
        }

        _emptyMessage();
    }

    /**
     * userId must be non-null because compareTo is called on it. Every entry with that id is
     * removed, and each renderer is released before its view is detached from the layout.
     */
    private void _stop( String userId ) {
        synchronized (GrmPeerConnection.this) {
            _printLog("[STOP-IN] " + userId );

            if (mPeerConnectionClient != null) {
                mPeerConnectionClient.close(userId);
            }

            RemoteRenderMgr renderMgr = null;
            Iterator<RemoteRenderMgr> iter = mRemoteRenderMgrs.iterator();
            while (iter.hasNext()) {
                renderMgr = iter.next();
                if (userId.compareTo(renderMgr.mUserId) == 0) {
                    iter.remove();
                    if (renderMgr.mRemoteRender != null) {
                        renderMgr.mRemoteRender.release();
                        renderMgr.mRemoteLayout.removeView(renderMgr.mRemoteRender);
                    }
                    if( renderMgr.mRemoteView != null ) {
                        renderMgr.mRemoteLayout.removeView(renderMgr.mRemoteView);
                    }
                }
            }

            _printLog("[STOP-OUT] " + userId);
        }
    }

    /**
     * Unlike the signalling calls, this posts straight to the handler without waiting for start().
     */
    public void stop( String userId ) {
        _printLog("stop. userId:" + userId);

        Message msg = new Message();
        msg.what = HANDLER_STOP;
        msg.obj = userId;
        mHandler.sendMessage(msg);
    }

    /**
     * Runs on the handler thread through stopAll, or on the caller's thread through setDestroy.
     */
    private void _stopAll() {
        synchronized (GrmPeerConnection.this) {
            _printLog("[STOP-ALL-IN]");

            // Once the client is cleared, the next signalling message recreates it through _start.
            if (mPeerConnectionClient != null) {
                mPeerConnectionClient.closeAll();
                mPeerConnectionClient = null;
                _printLog("mPeerConnectionClient set null.");
            }

            Iterator<RemoteRenderMgr> iter = mRemoteRenderMgrs.iterator();

            RemoteRenderMgr renderMgr = null;
            while (iter.hasNext()) {
                renderMgr = iter.next();
                iter.remove();
                if (renderMgr.mRemoteRender != null) {
                    renderMgr.mRemoteRender.release();
                    renderMgr.mRemoteLayout.removeView(renderMgr.mRemoteRender);
                }
                if (renderMgr.mRemoteView != null) {
                    renderMgr.mRemoteLayout.removeView(renderMgr.mRemoteView);
                }
            }

            mRemoteRenderMgrs.clear();

            _printLog("[STOP-ALL-OUT]");
        }
    }

    public void stopAll() {
        _printLog("stopAll.");
        mHandler.sendEmptyMessage(HANDLER_STOP_ALL);
    }

    /**
     * Applies directly on the caller's thread; it does nothing before the first handled message
     * creates the audio manager.
     */
    public void setIsVideoCall(boolean isVideoCall) {
        if (mAudioManager != null) {
            mAudioManager.setIsVideoCall(isVideoCall);
        }
    }

    /**
     * Returns false without side effects when a client already exists. Otherwise it replaces the
     * audio manager, fetches the client and creates its factory with this object as the event
     * sink.
     */
    private boolean _createPeerConnectionFactory(boolean speakerMode) {
        if (mPeerConnectionClient != null)
            return false;

        _printLog("[IN] _createPeerConnectionFactory. speakerMode:" + speakerMode);

        // _stopAll clears the client but keeps the audio manager, so the old manager is stopped
        // here before a new one is created with the current speakerMode.
        if (mAudioManager != null) {
            mAudioManager.stop();
        }
        mAudioManager = AppRTCAudioManager.create(mContext, speakerMode);
        mAudioManager.start(null);

        mPeerConnectionClient = PeerConnectionClient.getInstance();

        // Passes the video flag, dimensions and bitrate from the constructor and start(), with
        // "VP8" and "OPUS" as codec names; the other arguments are fixed.
        PeerConnectionClient.PeerConnectionParameters params =
                new PeerConnectionClient.PeerConnectionParameters(mVideoConferencing, false, false,
                        mVideoWidth, mVideoHeight, 0, mBitrate,
                        "VP8",
                        true, false,
                        0, "OPUS", false, false, true,
                        false, false, false, false, null);
        mPeerConnectionClient.createPeerConnectionFactory(mContext, mEglBase, params, this);

        _printLog("[OUT] _createPeerConnectionFactory");

        return true;
    }

    /**
     * Returns false if no client exists or the user already has a renderer entry; in audio-only
     * mode no entry is added, so that duplicate check finds nothing for the user. Callers ignore
     * the result.
     */
    private boolean _createPeerConnection( String userId, RelativeLayout renderLayout ) {
        _printLog("_createPeerConnection. userId:" + userId);

        if (mPeerConnectionClient == null) {
            _printLog("mPeerConnectionClient is null. _createPeerConnectionFactory call first.");
            return false;
        }

        RemoteRenderMgr renderMgr = null;
        Iterator<RemoteRenderMgr> iter = mRemoteRenderMgrs.iterator();
        while (iter.hasNext()) {
            renderMgr = iter.next();
            if (renderMgr.mUserId.compareTo(userId) == 0) {
                _printLog("already created.");
                return false;
            }
        }

        List<VideoSink> remoteSinks = new ArrayList<VideoSink>();

        // mEglBase is non-null here because every handler path runs _start before reaching this
        // method.
        if (mVideoConferencing == true) {
            WebRTCRender remoteRender = new WebRTCRender(mContext, mEglBase.getEglBaseContext(), false);
            remoteRender.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            renderLayout.addView(remoteRender);
            mRemoteRenderMgrs.add(new RemoteRenderMgr(userId, remoteRender, renderLayout));
            remoteSinks.add(remoteRender);
        }

        if( mVideoCapturer == null ) {
            mVideoCapturer = WebRTCCapturer.createCameraCapturer();
            _printLog("create mVideoCapturer.");
        }

        if (mPeerConnectionClient != null) {
            // Exceptions from the client are printed and swallowed, and the method still returns
            // true.
            try {
                mPeerConnectionClient.createPeerConnection(userId, mEglBase, mLocalRender, remoteSinks,
                        mVideoCapturer, mIceServers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            _printLog("ERROR. _createPeerConnection.mPeerConnectionClient is null.");
        }

        return true;
    }

    public void _setReceiveOffer(String userId, String sdp, RelativeLayout renderLayout) {
        // Strip the SCTP port line from the offer
        if( sdp.contains("a=sctp-port:") == true ) {
            int stringIndex = sdp.indexOf("a=sctp-port:");
            String cutString = sdp.substring( stringIndex );
            int cutIndex = cutString.indexOf("\r\n");
            // For "...\r\na=sctp-port:5000\r\na=max-message-size:262144\r\n", cutString starts at
            // "a=sctp-port", cutIndex is 16, and the kept text is "a=sctp-port:5000\r\n" (18
            // characters). With no CRLF after the line, the whole tail from "a=sctp-port" is
            // removed.
            if( cutIndex >= 0 )
                cutString = cutString.substring(0, cutIndex + 2);
            _printLog("find sctpPort. cutString:" + cutString);

            // replace removes every occurrence of that exact line text, not only the first.
            sdp = sdp.replace(cutString, "");
        }
        _printLog("OFFER SDP received. userId:" + userId + ", sdp:\n" + sdp);

        // Reuses an existing connection for the user when there is one. The remote offer must be
        // set before createAnswer.
        _createPeerConnection(userId, renderLayout);
        if (mPeerConnectionClient != null) {
            SessionDescription sdpObject = new SessionDescription(SessionDescription.Type.OFFER, sdp );
            mPeerConnectionClient.setRemoteDescription(userId, sdpObject);
            // The answer comes back asynchronously through onLocalDescription, which forwards it
            // to onSdpAnswer.
            mPeerConnectionClient.createAnswer(userId);
        } else {
            _printLog("ERROR. _setReceiveOffer.mPeerConnectionClient is null.");
        }
    }

    /**
     * The list order (userId, sdp, layout) must match the indexes read in the
     * HANDLER_SET_RECEIVE_OFFER case, and arg1 carries the speaker flag.
     */
    public void setReceiveOffer(String userId, String sdp, RelativeLayout renderLayout, boolean speakerMode) {
        _printLog("setReceiveOffer. userId:" + userId);

        // Set on the caller's thread when the request is made, not when the handler runs. One flag
        // covers all peers, so the most recent createOffer/setReceiveOffer call decides its value.
        mIsOfferer = false;

        Message msg = new Message();
        msg.what = HANDLER_SET_RECEIVE_OFFER;
        ArrayList<Object> list = new ArrayList<>();
        list.add(userId);
        list.add(sdp);
        list.add(renderLayout);
        msg.obj = list;
        msg.arg1 = speakerMode ? 1 : 0;

        // This unsynchronised check is only a shortcut; _pushMessage rechecks under the lock.
        if (mStarted == true) {
            mHandler.sendMessage(msg);
        } else {
            _pushMessage(msg);
        }
    }

    /**
     * Creates no connection, so an earlier createOffer for the same userId must have built one in
     * the client.
     */
    public void _setReceiveAnswer(String userId, String sdp ) {
        _printLog("ANSWER SDP received. userId:" + userId + ", sdp:" + sdp );
        if (mPeerConnectionClient != null) {
            SessionDescription sdpObject = new SessionDescription(SessionDescription.Type.ANSWER, sdp );
            mPeerConnectionClient.setRemoteDescription(userId, sdpObject);
        } else {
            _printLog("ERROR. _setReceiveAnswer.mPeerConnectionClient is null.");
        }
    }

    public void setReceiveAnswer(String userId, String sdp, boolean speakerMode) {
        _printLog("setReceiveAnswer. " + userId);

        Message msg = new Message();
        msg.what = HANDLER_SET_RECEIVE_ANSWER;
        ArrayList<Object> list = new ArrayList<>();
        list.add(userId);
        list.add(sdp);
        msg.obj = list;
        msg.arg1 = speakerMode ? 1 : 0;

        if (mStarted == true) {
            mHandler.sendMessage(msg);
        } else {
            _pushMessage(msg);
        }
    }

    /**
     * The offer comes back asynchronously through onLocalDescription, which forwards it to
     * onSdpOffer.
     */
    private void _createOffer( String userId, RelativeLayout renderLayout ) {
        _printLog("_createOffer");
        _createPeerConnection(userId, renderLayout);
        if( mPeerConnectionClient != null ) {
            mPeerConnectionClient.createOffer( userId );
        } else {
            _printLog("ERROR. _createOffer.mPeerConnectionClient is null." );
        }
    }

    /**
     * The list order (userId, layout) must match the HANDLER_CREATE_OFFER case.
     */
    public void createOffer( String userId, RelativeLayout renderLayout, boolean speakerMode ) {
        _printLog("createOffer");

        mIsOfferer = true;

        Message msg = new Message();
        msg.what = HANDLER_CREATE_OFFER;
        ArrayList<Object> list = new ArrayList<>();
        list.add(userId);
        list.add(renderLayout);
        msg.obj = list;
        msg.arg1 = speakerMode ? 1 : 0;

        if (mStarted == true) {
            mHandler.sendMessage(msg);
        } else {
            _pushMessage(msg);
        }
    }

    /**
     * Builds the candidate from sdpMid, the m-line index and the candidate line. If the client is
     * null, the candidate is logged and dropped.
     */
    public void _setReceiveIceCandidate( String userId, String sdpMid, int sdpMLineIndex, String candidate ) {
        _printLog("CANDIDATE. userId:" + userId + ", sdpMid:" + sdpMid + ", sdpMLineIndex:" + sdpMLineIndex + ", candidate:" + candidate );
        IceCandidate iceCandidate = new IceCandidate( sdpMid,
                sdpMLineIndex, candidate );
        if( mPeerConnectionClient == null ) {
            _printLog("ERROR. _setReceiveIceCandidate.mPeerConnectionClient is null." );
        } else {
            mPeerConnectionClient.addRemoteIceCandidate( userId, iceCandidate );
        }
    }

    public void setReceiveIceCandidate(String userId, String sdpMid, int sdpMLineIndex, String candidate, boolean speakerMode) {
        _printLog("setReceiveIceCandidate. " + userId);

        Message msg = new Message();
        msg.what = HANDLER_SET_RECEIVE_CANDIDATE;
        ArrayList<Object> list = new ArrayList<>();
        list.add(userId);
        list.add(sdpMid);
        list.add(candidate);
        // arg1 is taken by the m-line index, so this message carries the speaker flag in arg2,
        // unlike the other signalling messages.
        msg.arg1 = sdpMLineIndex;
        msg.arg2 = speakerMode ? 1 : 0;
        msg.obj = list;

        if (mStarted == true) {
            mHandler.sendMessage(msg);
        } else {
            _pushMessage(msg);
        }
    }

    /**
     * Only logs; no state changes.
     */
    public void setIceStabled( String userId ) {
        _printLog("setIceStabled. " + userId);
    }

    /**
     * Runs directly on the caller's thread. The flag is stored only when a client exists, so calls
     * made before the first handled message are dropped.
     */
    public void setMicEnable( boolean enable ) {
        _printLog("setMicEnable. " + enable);
        if( mPeerConnectionClient != null ) {
            mMicEnabled = enable;
            mPeerConnectionClient.setAudioEnabled(mMicEnabled);
        } else {
            _printLog("ERROR. setMicEnable.mPeerConnectionClient is null." );
        }
    }

    /**
     * Requires both the audio manager and the client, though only the client is called.
     */
    public void setSpeakerEnable( boolean enable ) {
        _printLog("setSpeakerEnable. " + enable);
        if(  mAudioManager != null && mPeerConnectionClient != null ) {
            mSpkEnabled = enable;
            mPeerConnectionClient.setSpeakerEnabled(mSpkEnabled);
        } else {
            _printLog("ERROR. setSpeakerEnable.mPeerConnectionClient is null." );
        }
    }

    public void setCameraEnable( boolean enable ) {
        _printLog("setCameraEnable. " + enable);
        if( mPeerConnectionClient != null ) {
            mCamEnabled = enable;
            mPeerConnectionClient.setVideoEnabled(mCamEnabled);
        } else {
            _printLog("ERROR. setCameraEnable.mPeerConnectionClient is null." );
        }
    }

    public void switchCamera() {
        _printLog("switchCamera");
        if( mPeerConnectionClient != null ) {
            mPeerConnectionClient.switchCamera();
        } else {
            _printLog("ERROR. switchCamera.mPeerConnectionClient is null." );
        }
    }

    /**
     * Restarts the shared video source; it does nothing when no client exists.
     */
    public void setResume() {
        _printLog("setResume");
        if( mPeerConnectionClient != null ) {
            mPeerConnectionClient.startVideoSource();
        }
    }

    /**
     * Stops the shared video source for every connection; it does nothing when no client exists.
     */
    public void setPause() {
        _printLog("setPause");
        if( mPeerConnectionClient != null ) {
            mPeerConnectionClient.stopVideoSource();
        }
    }

    /**
     * Runs on the caller's thread, not through the handler. Clearing mEglBase lets the next
     * signalling message rebuild the EGL context, factory and audio manager through _start. Peer
     * connections and remote renderers are closed first, in _stopAll.
     */
    public void setDestroy() {
        _printLog("setDestroy");
        _stopAll();
        if( mVideoCapturer != null ) {
            mVideoCapturer.dispose();
            mVideoCapturer = null;
        }
        if( mLocalRender != null ) {
            mLocalRender.release();
            mLocalRender = null;
        }
        if( mAudioManager != null ) {
            mAudioManager.stop();
            mAudioManager = null;
        }

        // Released last, after the local and remote renderers that were built on its context.
        if( mEglBase != null ) {
            mEglBase.release();
            mEglBase = null;
        }
    }

    /**
     * Each constructor sets exactly one of mRemoteRender or mRemoteView. The teardown in _stop and
     * _stopAll removes whichever one is set from mRemoteLayout.
     */
    public class RemoteRenderMgr {
        private WebRTCRender mRemoteRender;
        private ImageView mRemoteView;
        private RelativeLayout mRemoteLayout;
        public String mUserId;

        public RemoteRenderMgr(String userId, WebRTCRender render, RelativeLayout layout) {
            mUserId = userId;
            mRemoteRender = render;
            mRemoteLayout = layout;

            mRemoteView = null;
        }

        public RemoteRenderMgr(String userId, ImageView imageView, RelativeLayout layout) {
            mUserId = userId;
            mRemoteView = imageView;
            mRemoteLayout = layout;

            mRemoteRender = null;
        }
    }

    // PeerConnectionEvents ------------------------------------------------------------------------------------------------------
    @Override
    public void onSignalStable(String userId) {
        _printLog("onSignalStable");

        if (mGrmLibListener != null) {
            mGrmLibListener.onSignalStable(userId);
        }
    }

    @Override
    public void iceConnectionChange(String userId, PeerConnection.IceConnectionState state) {
        // A state not listed below leaves stateString empty, and that empty string is what the
        // listener receives.
        String stateString = "";
        switch( state ) {
            case NEW:           stateString = "new";            break;
            case CHECKING:      stateString = "checking";       break;
            case CONNECTED:     stateString = "connected";      break;
            case COMPLETED:     stateString = "completed";      break;
            case FAILED:        stateString = "failed";         break;
            case DISCONNECTED:  stateString = "disconnected";   break;
            case CLOSED:        stateString = "closed";
        }
        _printLog("iceConnectionChange. state:" + stateString);

        if (mGrmLibListener != null) {
            mGrmLibListener.onIceConnectionChange(userId, stateString);
        }
    }

    @Override
    public void onLocalDescription(String userId, SessionDescription sessionDescription) {
        // mIsOfferer is only logged here and has no effect on the forwarding.
        _printLog("onLocalDescription. mIsOfferer:" + mIsOfferer);

        if (mGrmLibListener != null) {
            // The offer-or-answer choice comes from sessionDescription.type.
            if( sessionDescription.type == SessionDescription.Type.OFFER ) {
                mGrmLibListener.onSdpOffer( userId, sessionDescription);
            } else {
                mGrmLibListener.onSdpAnswer( userId, sessionDescription );
            }
        }
    }

    @Override
    public void onIceCandidate(String userId, IceCandidate candidate) {
        _printLog("onIceCandidate");

        if (mGrmLibListener != null) {
            mGrmLibListener.onIceCandidate( userId, candidate );
        }
    }

    /**
     * Only logged; not forwarded to the listener.
     */
    @Override
    public void onIceCandidatesRemoved(String userId, IceCandidate[] candidates) {
        _printLog("onIceCandidatesRemoved");
    }

    @Override
    public void onIceConnected(String userId) {
        _printLog("onIceConnected");

        if (mGrmLibListener != null) {
            mGrmLibListener.onIceConnected(userId);
        }
    }

    @Override
    public void onIceDisconnected(String userId) {
        _printLog("onIceDisconnected");

        if (mGrmLibListener != null) {
            mGrmLibListener.onIceDisconnected(userId);
        }
    }

    @Override
    public void onPeerConnectionClosed(String userId) {
        _printLog("onPeerConnectionClosed");

        if (mGrmLibListener != null) {
            mGrmLibListener.onPeerConnectionClosed( userId );
        }
    }

    @Override
    public void onPeerConnectionClosedAll() {
        _printLog("onPeerConnectionClosedAll");

        if (mGrmLibListener != null) {
            mGrmLibListener.onPeerConnectionClosedAll();
        }
    }

    /**
     * Only logged; stats are not forwarded.
     */
    @Override
    public void onPeerConnectionStatsReady(String userId, StatsReport[] reports) {
        _printLog("onPeerConnectionStatsReady");
    }

    @Override
    public void onPeerConnectionError(String userId, String description) {
        // Errors are only logged; the listener is not told.
        _printLog("onPeerConnectionError. description:" + description);
    }

    /**
     * With no Looper argument, the Handler binds to the constructing thread's Looper, so start,
     * stop and every signalling step run one at a time on that thread.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch( msg.what ) {
                case HANDLER_START:
                    _printLog("HANDLER_START");
                    // The speaker flag is read from arg1. As with every case, it only reaches the
                    // audio manager when _start actually creates the factory.
                    boolean speakerMode = msg.arg1 == 1;
                    _start(speakerMode);
                    break;

                case HANDLER_STOP:
                    _printLog("HANDLER_STOP");
                    _stop((String)msg.obj);
                    break;

                case HANDLER_STOP_ALL:
                    _printLog("HANDLER_STOP_ALL");
                    _stopAll();
                    break;

                case HANDLER_SET_RECEIVE_OFFER:
                    _printLog("HANDLER_SET_RECEIVE_OFFER");
                    boolean spkMode = (msg.arg1 == 1);
                    // _start runs before each signalling step so the EGL context, local view and
                    // factory exist. After the first message, or after _stopAll, later speaker
                    // flags are ignored because the factory step returns early.
                    _start(spkMode);

                    ArrayList<Object> list = (ArrayList<Object>)msg.obj;
                    String offerUserId = (String)list.get(0);
                    String sdp = (String)list.get(1);
                    // Indexes must match the order used in setReceiveOffer.
                    RelativeLayout renderLayout = (RelativeLayout)list.get(2);
                    _setReceiveOffer( offerUserId, sdp, renderLayout );
                    break;

                case HANDLER_CREATE_OFFER:
                    _printLog("HANDLER_CREATE_OFFER");
                    boolean spkMode2 = (msg.arg1 == 1);
                    _start(spkMode2);

                    ArrayList<Object> list2 = (ArrayList<Object>)msg.obj;
                    String userId = (String)list2.get(0);
                    // Indexes must match the order used in createOffer.
                    RelativeLayout renderLayout2 = (RelativeLayout)list2.get(1);
                    _createOffer(userId, renderLayout2);
                    break;

                case HANDLER_SET_RECEIVE_ANSWER:
                    _printLog("HANDLER_SET_RECEIVE_ANSWER");

                    boolean spkMode3 = (msg.arg1 == 1);
                    // No peer connection is created on this path, only the factory if missing.
                    _start(spkMode3);

                    ArrayList<Object> list3 = (ArrayList<Object>)msg.obj;
                    String aUserId = (String)list3.get(0);
                    String aSdp = (String)list3.get(1);

                    _setReceiveAnswer( aUserId, aSdp );
                    break;

                case HANDLER_SET_RECEIVE_CANDIDATE:
                    _printLog("HANDLER_SET_RECEIVE_CANDIDATE");

                    // The speaker flag is read from arg2 here because arg1 holds the m-line index.
                    boolean spkMode4 = (msg.arg2 == 1);
                    _start(spkMode4);

                    ArrayList<Object> list4 = (ArrayList<Object>)msg.obj;
                    String cUserId = (String)list4.get(0);
                    String sdpMid = (String)list4.get(1);
                    String candidate = (String)list4.get(2);
                    // The m-line index comes from arg1, set in setReceiveIceCandidate.
                    int sdpMLineIndex = msg.arg1;

                    _setReceiveIceCandidate(cUserId, sdpMid, sdpMLineIndex, candidate);
                    break;
            }
            // The base handleMessage is called after every case, including unknown codes.
            super.handleMessage(msg);
        }
    };
}

/*
 * Keeps one shared client whose public methods each post their work to a single-thread executor,
 * so calls run in the order they are made and the factory, the peer map, the local tracks and the
 * enable flags are only touched on that thread. The expected order is createPeerConnectionFactory,
 * then createPeerConnection for each user, then the offer/answer steps and remote candidates, and
 * finally close or closeAll. Each Peer observes its own connection and reposts its callbacks onto
 * the executor, and SdpStep chains a created description into setLocalDescription before reporting
 * it.
 */
package com.lorrorio.android.library.grmlib.webrtc;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * Runs a session's WebRTC peer connections, one per remote user, all on one worker thread. The
 * local microphone and camera tracks are made once and sent on every connection. Results are
 * reported through PeerConnectionEvents on that worker thread.
 */
public class PeerConnectionClient {
    private static final String TAG = "LORRORIO_PCC";

    private static final String AUDIO_TRACK_ID = "LorrorioAudioTrack";
    private static final String VIDEO_TRACK_ID = "LorrorioVideoTrack";
    private static final String STREAM_ID = "LorrorioStream";
    /**
     * Used in place of videoFps when that is 0 or below, both at the first capture and when
     * capture restarts; for example videoFps 0 starts the camera at 30.
     */
    private static final int DEFAULT_VIDEO_FPS = 30;

    /**
     * Made lazily by getInstance; closeAll does not clear it, so later sessions reuse the same
     * instance and the same executor.
     */
    private static PeerConnectionClient sInstance;

    /**
     * Every public method and every reposted connection callback runs here, which is why the
     * fields below are read and written without locks.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private Context mContext;
    private PeerConnectionParameters mParameters;
    private PeerConnectionEvents mEvents;
    private PeerConnectionFactory mFactory;
    /**
     * Keyed by remote user id. A Peer counts as current only while it is this map's value for its
     * id, which Peer._run checks before delivering anything.
     */
    private final HashMap<String, Peer> mPeers = new HashMap<>();

    private AudioSource mAudioSource;
    private AudioTrack mLocalAudioTrack;
    private VideoCapturer mVideoCapturer;
    private SurfaceTextureHelper mSurfaceTextureHelper;
    private VideoSource mVideoSource;
    private VideoTrack mLocalVideoTrack;
    /**
     * True between stopVideoSource and startVideoSource, so a repeated stop or start does nothing.
     */
    private boolean mVideoCapturerStopped = false;

    /**
     * These three flags remember the last setting so that tracks made later pick it up;
     * createPeerConnectionFactory resets all of them to true.
     */
    private boolean mAudioEnabled = true;
    private boolean mVideoEnabled = true;
    private boolean mSpeakerEnabled = true;

    /**
     * Session settings. A video width, height or fps of 0 takes the capturer's default.
     */
    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final boolean loopback;
        public final boolean tracing;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final int videoMaxBitrate;
        public final String videoCodec;
        public final boolean videoCodecHwAcceleration;
        public final boolean videoFlexfecEnabled;
        public final int audioStartBitrate;
        public final String audioCodec;
        public final boolean noAudioProcessing;
        public final boolean aecDump;
        public final boolean useOpenSLES;
        public final boolean disableBuiltInAEC;
        public final boolean disableBuiltInAGC;
        public final boolean disableBuiltInNS;
        public final boolean enableLevelControl;
        public final Object dataChannelParameters;

        public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, boolean tracing,
                                        int videoWidth, int videoHeight, int videoFps, int videoMaxBitrate,
                                        String videoCodec, boolean videoCodecHwAcceleration, boolean videoFlexfecEnabled,
                                        int audioStartBitrate, String audioCodec, boolean noAudioProcessing,
                                        boolean aecDump, boolean useOpenSLES, boolean disableBuiltInAEC,
                                        boolean disableBuiltInAGC, boolean disableBuiltInNS, boolean enableLevelControl,
                                        Object dataChannelParameters) {
            this.videoCallEnabled = videoCallEnabled;
            this.loopback = loopback;
            this.tracing = tracing;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.videoCodec = videoCodec;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
            this.videoFlexfecEnabled = videoFlexfecEnabled;
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
            this.noAudioProcessing = noAudioProcessing;
            this.aecDump = aecDump;
            this.useOpenSLES = useOpenSLES;
            this.disableBuiltInAEC = disableBuiltInAEC;
            this.disableBuiltInAGC = disableBuiltInAGC;
            this.disableBuiltInNS = disableBuiltInNS;
            this.enableLevelControl = enableLevelControl;
            this.dataChannelParameters = dataChannelParameters;
        }
    }

    /**
     * Events of the connections, each named by the remote user's id.
     */
    public interface PeerConnectionEvents {
        /**
         * Raised each time the connection's signaling state changes to STABLE.
         */
        void onSignalStable(String userId);

        /**
         * Raised for every ICE state, before onIceConnected or onIceDisconnected; a FAILED state
         * also leads to onPeerConnectionError.
         */
        void iceConnectionChange(String userId, PeerConnection.IceConnectionState state);

        /**
         * Raised once a created offer or answer has been set as the local description.
         */
        void onLocalDescription(String userId, SessionDescription sdp);

        void onIceCandidate(String userId, IceCandidate candidate);

        void onIceCandidatesRemoved(String userId, IceCandidate[] candidates);

        void onIceConnected(String userId);

        void onIceDisconnected(String userId);

        /**
         * Raised only by close(userId); closeAll reports onPeerConnectionClosedAll instead.
         */
        void onPeerConnectionClosed(String userId);

        void onPeerConnectionClosedAll();

        void onPeerConnectionStatsReady(String userId, StatsReport[] reports);

        /**
         * Reached when a call comes before the factory exists, when there is no connection for the
         * user, on ICE failure, and on a failed create or set of a description.
         */
        void onPeerConnectionError(String userId, String description);
    }

    private PeerConnectionClient() {
    }

    /**
     * Synchronized so that two threads calling at once still get the same instance.
     */
    public static synchronized PeerConnectionClient getInstance() {
        if (sInstance == null) {
            sInstance = new PeerConnectionClient();
        }
        return sInstance;
    }

    private void _printLog(String log) {
        Log.d(TAG, log);
    }

    /**
     * Runs on the executor, so a createPeerConnection made after this call finds mFactory set,
     * while one queued before it reports an error.
     */
    public void createPeerConnectionFactory(final Context context, EglBase eglBase,
                                            final PeerConnectionParameters parameters, final PeerConnectionEvents events) {
        mExecutor.execute(() -> {
            _printLog("createPeerConnectionFactory. video:" + parameters.videoCallEnabled);
            mContext = context;
            mParameters = parameters;
            mEvents = events;
            mAudioEnabled = true;
            mVideoEnabled = true;
            mSpeakerEnabled = true;

            // The library must be initialized before a factory can be built from it.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context.getApplicationContext())
                    .createInitializationOptions());
            mFactory = PeerConnectionFactory.builder().createPeerConnectionFactory();
        });
    }

    /**
     * Makes the connection to userId, sending the local tracks and showing the remote video in
     * remoteSinks. The local tracks are made with the first connection; without a capturer the
     * session sends sound only.
     */
    public void createPeerConnection(final String userId, final EglBase eglBase, final VideoSink localRender,
                                     final List<VideoSink> remoteSinks, final VideoCapturer videoCapturer,
                                     final List<PeerConnection.IceServer> iceServers) {
        mExecutor.execute(() -> {
            // Without a factory the call is reported through onPeerConnectionError rather than
            // thrown.
            if (mFactory == null) {
                _reportError(userId, "createPeerConnection before createPeerConnectionFactory.");
                return;
            }
            _printLog("createPeerConnection. userId:" + userId);
            // Called on every connection, but it only builds what does not exist yet, so all
            // connections share the same local tracks.
            _createLocalTracks(eglBase, localRender, videoCapturer);

            Peer peer = new Peer(userId, remoteSinks);
            // The Peer observes its own connection. Its callbacks are reposted through _run and
            // run only after this task ends, by which time mPeerConnection is assigned and the
            // peer is stored in mPeers.
            peer.mPeerConnection = mFactory.createPeerConnection(new PeerConnection.RTCConfiguration(iceServers), peer);
            List<String> streamIds = Collections.singletonList(STREAM_ID);
            // Both tracks go under one stream id, so the remote side receives them together. The
            // audio track is never null here because _createLocalTracks has just made it.
            peer.mPeerConnection.addTrack(mLocalAudioTrack, streamIds);
            if (mLocalVideoTrack != null) {
                peer.mPeerConnection.addTrack(mLocalVideoTrack, streamIds);
            }

            // A second connection for the same user replaces the first one, which is disposed. Its
            // pending callbacks are then dropped by _run, and no onPeerConnectionClosed is raised
            // for it.
            Peer old = mPeers.put(userId, peer);
            if (old != null) old.mPeerConnection.dispose();
        });
    }

    /**
     * The video track is built on the first call that has a capturer while video calls are
     * enabled. Connections made before that call do not get it added.
     */
    private void _createLocalTracks(EglBase eglBase, VideoSink localRender, VideoCapturer videoCapturer) {
        if (mLocalAudioTrack == null) {
            mAudioSource = mFactory.createAudioSource(new MediaConstraints());
            mLocalAudioTrack = mFactory.createAudioTrack(AUDIO_TRACK_ID, mAudioSource);
            mLocalAudioTrack.setEnabled(mAudioEnabled);
        }
        if (mLocalVideoTrack == null && mParameters.videoCallEnabled && videoCapturer != null) {
            mVideoCapturer = videoCapturer;
            // The helper runs on the given EGL context, and the capturer delivers its frames
            // through it.
            mSurfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
            // false marks the source as a camera rather than a screencast.
            mVideoSource = mFactory.createVideoSource(false);
            mVideoCapturer.initialize(mSurfaceTextureHelper, mContext, mVideoSource.getCapturerObserver());
            mVideoCapturer.startCapture(mParameters.videoWidth, mParameters.videoHeight,
                    mParameters.videoFps > 0 ? mParameters.videoFps : DEFAULT_VIDEO_FPS);
            mVideoCapturerStopped = false;

            mLocalVideoTrack = mFactory.createVideoTrack(VIDEO_TRACK_ID, mVideoSource);
            // Follows mVideoEnabled, so a setVideoEnabled(false) made before the first connection
            // still holds.
            mLocalVideoTrack.setEnabled(mVideoEnabled);
            // The local preview sees the same track that is sent to the peers.
            if (localRender != null) mLocalVideoTrack.addSink(localRender);
        }
    }

    /**
     * The SdpStep carries no description. On success it sets the created offer as the local
     * description and then reports it through onLocalDescription.
     */
    public void createOffer(final String userId) {
        mExecutor.execute(() -> {
            Peer peer = _peer(userId, "createOffer");
            if (peer != null) peer.mPeerConnection.createOffer(new SdpStep(peer, null), new MediaConstraints());
        });
    }

    /**
     * The remote offer must already be set before an answer can be created, as WebRTC requires;
     * the answer then follows the same path as an offer.
     */
    public void createAnswer(final String userId) {
        mExecutor.execute(() -> {
            Peer peer = _peer(userId, "createAnswer");
            if (peer != null) peer.mPeerConnection.createAnswer(new SdpStep(peer, null), new MediaConstraints());
        });
    }

    public void setRemoteDescription(final String userId, final SessionDescription sdp) {
        mExecutor.execute(() -> {
            Peer peer = _peer(userId, "setRemoteDescription");
            // When this succeeds, SdpStep calls _setRemoteDescriptionDone, which adds the
            // candidates held until now.
            if (peer != null) peer.mPeerConnection.setRemoteDescription(new SdpStep(peer, null), sdp);
        });
    }

    /**
     * Candidates that come before the remote description are held and added once it is set.
     */
    public void addRemoteIceCandidate(final String userId, final IceCandidate candidate) {
        mExecutor.execute(() -> {
            Peer peer = _peer(userId, "addRemoteIceCandidate");
            if (peer == null) return;
            // For example, candidates A and B that arrive before the offer are held as [A, B] and
            // added in that order once the remote description is set; the list then becomes null,
            // so a later C is added directly.
            if (peer.mQueuedRemoteCandidates != null) {
                peer.mQueuedRemoteCandidates.add(candidate);
            } else {
                peer.mPeerConnection.addIceCandidate(candidate);
            }
        });
    }

    /**
     * Closes the connection to userId. onPeerConnectionClosed follows only if there was one.
     */
    public void close(final String userId) {
        mExecutor.execute(() -> {
            // The peer is removed before disposing, so callbacks already queued for it fail the
            // identity check in _run and are dropped.
            Peer peer = mPeers.remove(userId);
            if (peer == null) return;
            _printLog("close. userId:" + userId);
            peer.mPeerConnection.dispose();
            if (mEvents != null) mEvents.onPeerConnectionClosed(userId);
        });
    }

    /**
     * Closes every connection and releases the local tracks, the capturer and the factory, then
     * reports onPeerConnectionClosedAll. A new createPeerConnectionFactory starts afresh.
     */
    public void closeAll() {
        mExecutor.execute(() -> {
            // After one closeAll the factory is null, so a second closeAll does nothing and
            // reports nothing.
            if (mFactory == null) return;
            _printLog("closeAll. peers:" + mPeers.size());
            // The connections are disposed before the tracks and sources they send.
            for (Peer peer : mPeers.values()) {
                peer.mPeerConnection.dispose();
            }
            mPeers.clear();

            // Each track is disposed before its source.
            if (mLocalAudioTrack != null) {
                mLocalAudioTrack.dispose();
                mLocalAudioTrack = null;
                mAudioSource.dispose();
                mAudioSource = null;
            }
            if (mLocalVideoTrack != null) {
                try {
                    mVideoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                mVideoCapturer = null;
                mLocalVideoTrack.dispose();
                mLocalVideoTrack = null;
                mVideoSource.dispose();
                mVideoSource = null;
                mSurfaceTextureHelper.dispose();
                mSurfaceTextureHelper = null;
            }
            mFactory.dispose();
            mFactory = null;

            // mEvents is cleared before the callback is made, so connection callbacks still queued
            // are dropped by _run, and events only reach the listener that was registered for this
            // session.
            PeerConnectionEvents events = mEvents;
            mEvents = null;
            if (events != null) events.onPeerConnectionClosedAll();
        });
    }

    /**
     * Switches the microphone on or off.
     */
    public void setAudioEnabled(final boolean enable) {
        mExecutor.execute(() -> {
            // Stored so that an audio track made later starts in this state.
            mAudioEnabled = enable;
            if (mLocalAudioTrack != null) mLocalAudioTrack.setEnabled(enable);
        });
    }

    /**
     * Switches the sending of the camera on or off.
     */
    public void setVideoEnabled(final boolean enable) {
        mExecutor.execute(() -> {
            // Stored so that a video track made later starts in this state.
            mVideoEnabled = enable;
            if (mLocalVideoTrack != null) mLocalVideoTrack.setEnabled(enable);
        });
    }

    /**
     * Plays or mutes the sound of every remote user.
     */
    public void setSpeakerEnabled(final boolean enable) {
        mExecutor.execute(() -> {
            // Only tracks already received are changed here; tracks that arrive later take
            // mSpeakerEnabled in onAddTrack.
            mSpeakerEnabled = enable;
            for (Peer peer : mPeers.values()) {
                for (AudioTrack track : peer.mRemoteAudioTracks) track.setEnabled(enable);
            }
        });
    }

    public void switchCamera() {
        mExecutor.execute(() -> {
            // Does nothing before a video track exists or with a capturer that is not a camera;
            // the null handler means the outcome is not reported.
            if (mVideoCapturer instanceof CameraVideoCapturer) {
                ((CameraVideoCapturer) mVideoCapturer).switchCamera(null);
            }
        });
    }

    /**
     * Starts the camera again after stopVideoSource, such as when the screen comes back.
     */
    public void startVideoSource() {
        mExecutor.execute(() -> {
            // Restarts with the same size and frame rate as the first capture. It does nothing if
            // capture was never stopped.
            if (mVideoCapturer != null && mVideoCapturerStopped) {
                mVideoCapturer.startCapture(mParameters.videoWidth, mParameters.videoHeight,
                        mParameters.videoFps > 0 ? mParameters.videoFps : DEFAULT_VIDEO_FPS);
                mVideoCapturerStopped = false;
            }
        });
    }

    public void stopVideoSource() {
        mExecutor.execute(() -> {
            // Stops only once; the flag lets startVideoSource know that capture must be restarted.
            if (mVideoCapturer != null && !mVideoCapturerStopped) {
                try {
                    mVideoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                mVideoCapturerStopped = true;
            }
        });
    }

    /**
     * Returns null after reporting an error, and callers then skip their step.
     */
    private Peer _peer(String userId, String step) {
        Peer peer = mPeers.get(userId);
        if (peer == null) _reportError(userId, step + ": no connection to this user.");
        return peer;
    }

    /**
     * Always logged; forwarded only while a listener is registered.
     */
    private void _reportError(String userId, String description) {
        Log.e(TAG, "userId:" + userId + ", " + description);
        if (mEvents != null) mEvents.onPeerConnectionError(userId, description);
    }

    /**
     * One connection and what came with it. Its callbacks are moved onto the worker thread and
     * dropped once the connection has been closed.
     */
    private class Peer implements PeerConnection.Observer {
        private final String mUserId;
        private final List<VideoSink> mRemoteSinks;
        /**
         * Collected so that setSpeakerEnabled can mute or play every remote voice of this peer.
         */
        private final List<AudioTrack> mRemoteAudioTracks = new ArrayList<>();
        private PeerConnection mPeerConnection;
        /** Remote candidates held until the remote description is set; null after that. */
        private List<IceCandidate> mQueuedRemoteCandidates = new ArrayList<>();

        Peer(String userId, List<VideoSink> remoteSinks) {
            mUserId = userId;
            mRemoteSinks = remoteSinks;
        }

        /**
         * Moves a callback onto the executor and runs it only if this peer is still the map's
         * entry for its user and a listener is registered, so a closed or replaced peer, or a
         * session ended by closeAll, delivers nothing.
         */
        private void _run(final Runnable event) {
            mExecutor.execute(() -> {
                if (mPeers.get(mUserId) == Peer.this && mEvents != null) event.run();
            });
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            // Only the logging happens on the calling thread; the event itself goes through _run.
            _printLog("onSignalingChange. userId:" + mUserId + ", state:" + newState);
            if (newState == PeerConnection.SignalingState.STABLE) {
                _run(() -> mEvents.onSignalStable(mUserId));
            }
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            // For example, CONNECTED raises iceConnectionChange and then onIceConnected, FAILED
            // raises iceConnectionChange and then an error, and any other state raises only
            // iceConnectionChange.
            _run(() -> {
                mEvents.iceConnectionChange(mUserId, newState);
                if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                    mEvents.onIceConnected(mUserId);
                } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    mEvents.onIceDisconnected(mUserId);
                } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                    _reportError(mUserId, "ICE connection failed.");
                }
            });
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            _run(() -> mEvents.onIceCandidate(mUserId, candidate));
        }

        @Override
        public void onAddTrack(final RtpReceiver receiver, MediaStream[] mediaStreams) {
            // Handled on the executor so that mRemoteAudioTracks and mSpeakerEnabled are only
            // touched there. A video track feeds every remote sink, and an audio track starts
            // muted if the speaker is off.
            _run(() -> {
                MediaStreamTrack track = receiver.track();
                if (track instanceof VideoTrack) {
                    for (VideoSink sink : mRemoteSinks) ((VideoTrack) track).addSink(sink);
                } else if (track instanceof AudioTrack) {
                    track.setEnabled(mSpeakerEnabled);
                    mRemoteAudioTracks.add((AudioTrack) track);
                }
            });
        }

        /**
         * Reached only from SdpStep.onSetSuccess without a local description, that is after
         * setRemoteDescription succeeds. The held candidates are added in arrival order and the
         * list becomes null, so a later remote description finds nothing to add.
         */
        private void _setRemoteDescriptionDone() {
            if (mQueuedRemoteCandidates != null) {
                for (IceCandidate candidate : mQueuedRemoteCandidates) {
                    mPeerConnection.addIceCandidate(candidate);
                }
                mQueuedRemoteCandidates = null;
            }
        }
    }

    /**
     * Follows one step of the offer/answer exchange. A created description is set as the local
     * one; once set it is reported through onLocalDescription. localSdp is null for the create
     * and remote-set steps.
     */
    private class SdpStep implements SdpObserver {
        private final Peer mPeer;
        /**
         * Null for the create and remote-set steps. It holds a description only for the step that
         * sets it locally, and that is how onSetSuccess tells the two kinds of success apart.
         */
        private final SessionDescription mLocalSdp;

        SdpStep(Peer peer, SessionDescription localSdp) {
            mPeer = peer;
            mLocalSdp = localSdp;
        }

        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            // A new SdpStep carrying the description handles its set, so that step's onSetSuccess
            // reports it through onLocalDescription.
            mPeer._run(() -> mPeer.mPeerConnection.setLocalDescription(new SdpStep(mPeer, sdp), sdp));
        }

        @Override
        public void onSetSuccess() {
            // Create steps never reach onSetSuccess, so a null mLocalSdp here means a remote
            // description was set.
            mPeer._run(() -> {
                if (mLocalSdp != null) {
                    mEvents.onLocalDescription(mPeer.mUserId, mLocalSdp);
                } else {
                    mPeer._setRemoteDescriptionDone();
                }
            });
        }

        @Override
        public void onCreateFailure(final String error) {
            // Failures also go through _run, so nothing is reported once the peer has been closed.
            mPeer._run(() -> _reportError(mPeer.mUserId, "createSDP error: " + error));
        }

        @Override
        public void onSetFailure(final String error) {
            mPeer._run(() -> _reportError(mPeer.mUserId, "setSDP error: " + error));
        }
    }
}

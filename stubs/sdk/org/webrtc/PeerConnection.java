/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). No media flows: the offer and the
 * answer are SDP text naming the media sections of the tracks, each local description gathers
 * one loopback host candidate per section, and ICE counts as connected once both descriptions
 * are set and a remote candidate has been added. It is not the real library.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One connection to a remote peer. Observer and SdpObserver callbacks come on the calling thread.
 */
public class PeerConnection {

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private static final Random RANDOM = new Random();

    private final Observer mObserver;
    private final List<MediaStreamTrack> mLocalTracks = new ArrayList<>();
    private SessionDescription mLocalDescription;
    private SessionDescription mRemoteDescription;
    private SignalingState mSignalingState = SignalingState.STABLE;
    private IceConnectionState mIceConnectionState = IceConnectionState.NEW;
    private int mRemoteCandidates = 0;

    PeerConnection(Observer observer) {
        mObserver = observer;
    }

    public void addTrack(MediaStreamTrack track, List<String> streamIds) {
        mLocalTracks.add(track);
    }

    public void createOffer(SdpObserver observer, MediaConstraints constraints) {
        List<String> kinds = new ArrayList<>();
        for (MediaStreamTrack track : mLocalTracks) kinds.add(track.kind());
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe(kinds)));
    }

    /**
     * Answers each media section of the remote offer with one of the same kind.
     */
    public void createAnswer(SdpObserver observer, MediaConstraints constraints) {
        if (mSignalingState != SignalingState.HAVE_REMOTE_OFFER) {
            observer.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
            return;
        }
        List<String> kinds = new ArrayList<>();
        for (String line : mRemoteDescription.description.split("\r\n")) {
            if (line.startsWith("m=")) kinds.add(line.substring(2, line.indexOf(' ')));
        }
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe(kinds)));
    }

    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        mLocalDescription = sdp;
        _setSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        observer.onSetSuccess();

        // One host candidate per media section, on a loopback port of its own.
        int index = 0;
        for (String line : sdp.description.split("\r\n")) {
            if (line.startsWith("a=mid:")) {
                String candidate = "candidate:" + (index + 1) + " 1 udp 2122260223 127.0.0.1 "
                        + (49152 + RANDOM.nextInt(16000)) + " typ host generation 0";
                mObserver.onIceCandidate(new IceCandidate(line.substring(6), index++, candidate));
            }
        }
        _checkConnected();
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        if (sdp.description == null || !sdp.description.startsWith("v=0")) {
            observer.onSetFailure("SessionDescription is NULL or not an SDP.");
            return;
        }
        mRemoteDescription = sdp;
        _setSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        observer.onSetSuccess();

        for (String line : sdp.description.split("\r\n")) {
            if (line.startsWith("m=audio")) {
                mObserver.onAddTrack(new RtpReceiver(new AudioTrack()), new MediaStream[0]);
            } else if (line.startsWith("m=video")) {
                mObserver.onAddTrack(new RtpReceiver(new VideoTrack()), new MediaStream[0]);
            }
        }
        _checkConnected();
    }

    /**
     * Returns false when no remote description is set yet, as the real one does.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (mRemoteDescription == null) return false;
        mRemoteCandidates++;
        _checkConnected();
        return true;
    }

    public void dispose() {
        mSignalingState = SignalingState.CLOSED;
        mIceConnectionState = IceConnectionState.CLOSED;
        mLocalTracks.clear();
    }

    private void _setSignalingState(SignalingState state) {
        if (mSignalingState != state) {
            mSignalingState = state;
            mObserver.onSignalingChange(state);
        }
    }

    private void _checkConnected() {
        if (mIceConnectionState == IceConnectionState.NEW && mLocalDescription != null
                && mRemoteDescription != null && mRemoteCandidates > 0) {
            mIceConnectionState = IceConnectionState.CHECKING;
            mObserver.onIceConnectionChange(IceConnectionState.CHECKING);
            mIceConnectionState = IceConnectionState.CONNECTED;
            mObserver.onIceConnectionChange(IceConnectionState.CONNECTED);
        }
    }

    /**
     * Writes an SDP with one media section per kind, audio as Opus and video as VP8, each named
     * by its kind.
     */
    private static String describe(List<String> kinds) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + Math.abs(RANDOM.nextLong())
                + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (String kind : kinds) {
            boolean audio = MediaStreamTrack.AUDIO_TRACK_KIND.equals(kind);
            sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? 111 : 96).append("\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=mid:").append(kind).append("\r\n")
                    .append("a=sendrecv\r\n")
                    .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
        }
        return sdp.toString();
    }
}

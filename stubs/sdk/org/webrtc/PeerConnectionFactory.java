/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

import android.content.Context;

/**
 * Makes peer connections and the local sources and tracks they send.
 */
public class PeerConnectionFactory {

    public static class InitializationOptions {

        public static Builder builder(Context applicationContext) {
            return new Builder();
        }

        public static class Builder {
            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    public static class Builder {
        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }

    private boolean mDisposed;

    /**
     * Empty in this stub; in WebRTC this loads the native library, and building a factory without
     * calling it first fails.
     */
    public static void initialize(InitializationOptions options) {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * rtcConfig is ignored here, so no ICE server is ever used.
     */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        if (mDisposed) throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        return new PeerConnection(observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack();
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack();
    }

    public void dispose() {
        mDisposed = true;
    }
}

/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

/**
 * Receives one remote track of a connection.
 */
public class RtpReceiver {
    private final MediaStreamTrack mTrack;

    RtpReceiver(MediaStreamTrack track) {
        mTrack = track;
    }

    public MediaStreamTrack track() {
        return mTrack;
    }
}

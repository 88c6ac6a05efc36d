/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

/**
 * A local microphone track or a remote audio track.
 */
public class AudioTrack extends MediaStreamTrack {
    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }
}

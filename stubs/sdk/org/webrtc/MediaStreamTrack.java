/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

/**
 * An audio or video track that can be switched on and off.
 */
public abstract class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    private boolean mEnabled = true;

    public abstract String kind();

    public boolean setEnabled(boolean enable) {
        mEnabled = enable;
        return true;
    }

    public void dispose() {
    }
}

/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

/**
 * The camera source of the local video track.
 */
public class VideoSource extends MediaSource {
    private final CapturerObserver mCapturerObserver = new CapturerObserver() {
    };

    public CapturerObserver getCapturerObserver() {
        return mCapturerObserver;
    }
}

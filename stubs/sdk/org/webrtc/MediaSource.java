/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

/**
 * The source that feeds a local track.
 */
public class MediaSource {
    public void dispose() {
    }
}

/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

/**
 * Receives the frames of a video track. No frames are decoded or captured here, so no frame is
 * ever delivered.
 */
public interface VideoSink {
}

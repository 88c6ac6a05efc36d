/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

/**
 * Where a capturer hands its frames. The camera stand-in captures none.
 */
public interface CapturerObserver {
}

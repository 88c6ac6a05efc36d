/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

/**
 * A remote stream that tracks belong to.
 */
public class MediaStream {
}

/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

/**
 * Options for sources and offers. None are read here: the stand-in has no engine to tune.
 */
public class MediaConstraints {
}

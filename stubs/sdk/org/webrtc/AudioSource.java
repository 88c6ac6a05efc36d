/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

/**
 * The microphone source of the local audio track.
 */
public class AudioSource extends MediaSource {
}

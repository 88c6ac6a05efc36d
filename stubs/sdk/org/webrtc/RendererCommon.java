/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

/**
 * Types shared by the video renderers.
 */
public class RendererCommon {

    public interface RendererEvents {
    }
}

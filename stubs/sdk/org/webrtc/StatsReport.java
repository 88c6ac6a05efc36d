/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

/**
 * A statistics report of a connection. There is no engine to measure, so none is ever made.
 */
public class StatsReport {
}

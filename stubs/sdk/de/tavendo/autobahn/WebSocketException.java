/*
 * Stand-in for the Autobahn WebSocket client for Android (see WebSocket). It is not the real
 * library.
 */
package de.tavendo.autobahn;

/**
 * Thrown when a connection cannot be started.
 */
public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}

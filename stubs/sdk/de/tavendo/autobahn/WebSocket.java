/*
 * Stand-in for the Autobahn WebSocket client for Android (de.tavendo.autobahn, not served by any
 * registry). The WebSocket work is handed on to OkHttp's WebSocket. It is not the real library.
 */
package de.tavendo.autobahn;

import java.net.URI;

/**
 * A WebSocket client connection that reports to one observer.
 */
public interface WebSocket {

    /**
     * Told when the connection opens, closes and receives messages.
     */
    interface WebSocketConnectionObserver {

        enum WebSocketCloseNotification {
            NORMAL,
            CANNOT_CONNECT,
            CONNECTION_LOST
        }

        void onOpen();

        void onClose(WebSocketCloseNotification code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }

    void connect(URI uri, WebSocketConnectionObserver observer) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    void sendTextMessage(String payload);
}

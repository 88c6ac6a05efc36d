/*
 * Stand-in for the Autobahn WebSocket client for Android (see WebSocket). The connection is
 * OkHttp's WebSocket; once a server certificate is given to trustCertificate, connections trust
 * that certificate alone. It is not the real library.
 */
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

/**
 * One WebSocket connection. The observer is called on the thread that called connect, which
 * must have a Looper (the main thread otherwise). After disconnect the observer hears nothing
 * more.
 */
public class WebSocketConnection implements WebSocket {

    private static X509Certificate sTrustedCertificate;

    private okhttp3.WebSocket mWebSocket;
    private WebSocketConnectionObserver mObserver;
    private Handler mHandler;
    private volatile boolean mConnected;

    /**
     * Trusts this server certificate, such as the signalling stand-in's own, instead of the
     * system's for connections made after this call. null goes back to the system's.
     */
    public static synchronized void trustCertificate(X509Certificate certificate) {
        sTrustedCertificate = certificate;
    }

    /**
     * Unlike Autobahn, which throws WebSocketException "already connected" when connect is called
     * on an open connection, this stub has no such check: a second call replaces the observer,
     * handler and socket, and the earlier OkHttp socket is not closed here.
     */
    @Override
    public void connect(URI uri, WebSocketConnectionObserver observer) throws WebSocketException {
        String scheme = uri.getScheme();
        if (!"ws".equals(scheme) && !"wss".equals(scheme)) {
            throw new WebSocketException("unsupported scheme for WebSockets URI");
        }
        mObserver = observer;
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());

        Request request;
        try {
            request = new Request.Builder().url(uri.toString()).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException(e.getMessage());
        }
        mWebSocket = _client().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                mConnected = true;
                _post(() -> mObserver.onOpen());
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                _post(() -> mObserver.onTextMessage(text));
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, okio.ByteString bytes) {
                byte[] payload = bytes.toByteArray();
                _post(() -> mObserver.onBinaryMessage(payload));
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                mConnected = false;
                _post(() -> mObserver.onClose(WebSocketConnectionObserver.WebSocketCloseNotification.NORMAL, reason));
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                WebSocketConnectionObserver.WebSocketCloseNotification code = mConnected
                        ? WebSocketConnectionObserver.WebSocketCloseNotification.CONNECTION_LOST
                        : WebSocketConnectionObserver.WebSocketCloseNotification.CANNOT_CONNECT;
                mConnected = false;
                _post(() -> mObserver.onClose(code, String.valueOf(t.getMessage())));
            }
        });
    }

    @Override
    public void disconnect() {
        mObserver = null;
        mConnected = false;
        if (mWebSocket != null) {
            mWebSocket.close(1000, null);
            mWebSocket = null;
        }
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public void sendTextMessage(String payload) {
        if (mWebSocket != null) {
            mWebSocket.send(payload);
        }
    }

    /**
     * Delivers an event on the observer's thread unless disconnect came first.
     */
    private void _post(final Runnable event) {
        final WebSocketConnectionObserver observer = mObserver;
        mHandler.post(() -> {
            if (observer != null && mObserver == observer) event.run();
        });
    }

    private static synchronized OkHttpClient _client() throws WebSocketException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS);
        if (sTrustedCertificate != null) {
            try {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                keyStore.setCertificateEntry("trusted", sTrustedCertificate);
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init(keyStore);
                X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            } catch (Exception e) {
                throw new WebSocketException("cannot trust the given certificate: " + e);
            }
        }
        return builder.build();
    }
}

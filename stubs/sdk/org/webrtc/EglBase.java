/*
 * Stand-in for the WebRTC library's org.webrtc (its engine is native Android code that does not
 * load in a desktop JVM). No media engine, camera or renderer is rebuilt here: the classes keep
 * the state the callers read and let the code run. Session descriptions and ICE candidates are
 * plain strings that the signalling carries for real. It is not the real library.
 */
package org.webrtc;

/**
 * Holds an EGL context for the renderers. There is no GPU here, so the context is a token that
 * lives until release().
 */
public interface EglBase {

    interface Context {
    }

    static EglBase create() {
        final Context context = new Context() {
        };
        return new EglBase() {
            private boolean mReleased;

            @Override
            public Context getEglBaseContext() {
                if (mReleased) throw new IllegalStateException("EglBase released");
                return context;
            }

            @Override
            public void release() {
                mReleased = true;
            }
        };
    }

    Context getEglBaseContext();

    void release();
}

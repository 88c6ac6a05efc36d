/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). The renderer is not rebuilt: this
 * is a plain SurfaceView that takes the place of the video on screen and draws no frames. It is
 * not the real library.
 */
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

/**
 * A view that shows a video track once initialised with an EGL context.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    }

    public void setMirror(boolean mirror) {
    }

    public void release() {
    }
}

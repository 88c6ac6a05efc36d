package com.lorrorio.android.library.grmlib.device;

import android.content.Context;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

/**
 * A video view ready to show a track as soon as it is built. The local view is mirrored, like a
 * looking glass, and drawn over the remote one.
 */
public class WebRTCRender extends SurfaceViewRenderer {

    public WebRTCRender(Context context, EglBase.Context eglContext, boolean isLocal) {
        super(context);
        init(eglContext, null);
        setMirror(isLocal);
        setZOrderMediaOverlay(isLocal);
    }
}

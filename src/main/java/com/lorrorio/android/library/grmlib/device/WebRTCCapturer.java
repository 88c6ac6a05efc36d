package com.lorrorio.android.library.grmlib.device;

import android.util.Log;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;

/**
 * Picks the camera a counselling session films with.
 */
public class WebRTCCapturer {

    /**
     * The front camera, or the first camera when there is no front one. Returns null when the
     * device has no camera.
     */
    public static CameraVideoCapturer createCameraCapturer() {
        Camera1Enumerator enumerator = new Camera1Enumerator(false);
        String[] deviceNames = enumerator.getDeviceNames();

        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                return enumerator.createCapturer(deviceName, null);
            }
        }
        if (deviceNames.length > 0) {
            return enumerator.createCapturer(deviceNames[0], null);
        }

        Log.d("LORRORIO_PC", "No camera found.");
        return null;
    }
}

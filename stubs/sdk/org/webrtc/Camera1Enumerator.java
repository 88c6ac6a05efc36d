/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). The camera device is not rebuilt:
 * the cameras are the ones android.hardware.Camera reports, and their capturers take no frames.
 * It is not the real library.
 */
package org.webrtc;

import android.hardware.Camera;

/**
 * Lists the device's cameras by name and makes a capturer for one of them.
 */
public class Camera1Enumerator {

    public Camera1Enumerator(boolean captureToTexture) {
    }

    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Camera " + i + ", Facing " + (isFront(i) ? "front" : "back");
        }
        return names;
    }

    public boolean isFrontFacing(String deviceName) {
        return isFront(index(deviceName));
    }

    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Capturer(index(deviceName));
    }

    private static boolean isFront(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    private static int index(String deviceName) {
        return Integer.parseInt(deviceName.substring("Camera ".length(), deviceName.indexOf(',')));
    }

    /**
     * Keeps which camera is chosen. Starting and stopping take no frames.
     */
    private class Capturer implements CameraVideoCapturer {
        private int mCameraIndex;

        Capturer(int cameraIndex) {
            mCameraIndex = cameraIndex;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context context, CapturerObserver capturerObserver) {
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
        }

        @Override
        public void stopCapture() {
        }

        @Override
        public void dispose() {
        }

        @Override
        public void switchCamera(CameraSwitchHandler switchEventsHandler) {
            mCameraIndex = (mCameraIndex + 1) % Camera.getNumberOfCameras();
        }
    }
}

/*
 * Declares a camera abstraction that exposes parameter access, preview, autofocus, orientation and
 * the underlying camera object, plus the callback types used when a picture is taken. Starting a
 * preview returns a capture listener, and that listener is handed a capture-callbacks bundle
 * describing what to invoke on shutter and for each image stage. Each picture callback receives
 * the image bytes together with the capture listener, so a handler can start the next capture.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

public interface CameraController {

    Camera.Parameters getParameters();

    void setParameters(Camera.Parameters params);

    void close();

    public interface CaptureListener {
        void onCaptured(CaptureCallbacks captureCallbacks);
    }

    public interface ShutterCallback {

        void onShutter();
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] pictureData, CaptureListener captureListener);
    }

    /**
     * Plain holder of optional shutter, postview, raw and JPEG callbacks plus an enabled flag;
     * create() returns an instance with every callback null and enabled false.
     */
    public final class CaptureCallbacks {
        public static CaptureCallbacks create() {
            return new CaptureCallbacks();
        }


        public ShutterCallback shutterCallback;
        public PictureCallback postviewCallback;
        public boolean enabled;

        /**
         * Returns this so setup calls can be chained after create().
         */
        public CaptureCallbacks setPostviewCallback(PictureCallback cb) {
            postviewCallback = cb;
            return this;
        }

        public PictureCallback getPostviewCallback() {
            return postviewCallback;
        }

        public PictureCallback rawCallback;
        public PictureCallback jpegCallback;

        public PictureCallback getJpegCallback() {
            return jpegCallback;
        }


        public PictureCallback getRawCallback() {
            return rawCallback;
        }


        public ShutterCallback getShutterCallback() {
            return shutterCallback;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    void setDisplayOrientation(int degrees);

    CaptureListener startPreview(SurfaceTexture surface) throws IOException;

    void stopPreview();

    void autoFocus(final Camera.AutoFocusCallback callback);

    Camera getCamera();
}

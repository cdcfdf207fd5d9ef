/*
 * Adapts the camera's capture API to the controller's callback types, so listeners receive this
 * shooter instead of the raw Camera. onCaptured reads the shutter, raw and JPEG callbacks from the
 * request and wraps each with toShutterCallback or toPictureCallback. It then starts the capture
 * on the controller's camera. The last callback hands the image bytes to the request's postview
 * callback and may restart preview.
 */
package unnamed;

import android.hardware.Camera;

public class CameraShooter implements CameraController.CaptureListener {
    public CameraController controller;

    public CameraShooter(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onCaptured(final CameraController.CaptureCallbacks request) {
        controller.getCamera().takePicture(
                toShutterCallback(request.getShutterCallback()),
                toPictureCallback(request.getRawCallback()),
                toPictureCallback(request.getJpegCallback()),
                new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        if (request.getPostviewCallback() != null) {
                            request.getPostviewCallback().onPictureTaken(data, CameraShooter.this);
                        }
                        if (request.isEnabled()) {
                            camera.startPreview();
                        }
                    }
                }
        );
    }

    /**
     * A null callback gives a null wrapper, so Camera skips that stage rather than calling an
     * empty adapter.
     */
    public final Camera.PictureCallback toPictureCallback(final CameraController.PictureCallback callback) {
        if (callback != null) {
            return new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    callback.onPictureTaken(data, CameraShooter.this);
                }
            };
        }
        return null;
    }

    public final Camera.ShutterCallback toShutterCallback(final CameraController.ShutterCallback callback) {
        if (callback != null) {
            return new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                    callback.onShutter();
                }
            };
        }
        return null;
    }
}

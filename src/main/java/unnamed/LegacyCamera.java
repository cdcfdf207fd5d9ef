/*
 * Wraps an android.hardware.Camera behind the CameraController interface and passes each call
 * straight to the camera. open grabs the default camera. startPreview binds a texture, starts
 * preview and returns a CameraShooter tied to this controller. close releases the camera, after
 * which it must not be used.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;

import java.io.IOException;

public class LegacyCamera implements CameraController {

    public Camera camera;

    public LegacyCamera(Camera camera, int maxRetry) {
        this.camera = camera;
    }

    public static final CameraController open() {
        // Camera.open can throw when the camera is in use or unavailable.
        return new LegacyCamera(Camera.open(), 0);
    }

    @Override
    public CaptureListener startPreview(SurfaceTexture previewTexture) throws IOException {
        // A texture is required, and SurfaceTexture previews need Honeycomb or later; both checks
        // run before the camera is touched.
        if (previewTexture == null) {
            throw new NullPointerException("You cannot start preview without a preview texture");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            throw new IllegalStateException("Your Android version does not support this method.");
        } else {
            camera.setPreviewTexture(previewTexture);
        }
        camera.startPreview();

        return new CameraShooter(this);
    }

    @Override
    public void stopPreview() {
        camera.stopPreview();
    }

    @Override
    public Camera.Parameters getParameters() {
        return camera.getParameters();
    }

    @Override
    public void close() {
        camera.release();
    }

    @Override
    public void autoFocus(Camera.AutoFocusCallback callback) {
        camera.autoFocus(callback);
    }

    @Override
    public void setDisplayOrientation(int degrees) {
        camera.setDisplayOrientation(degrees);
    }

    @Override
    public void setParameters(Camera.Parameters parameters) {
        camera.setParameters(parameters);
    }

    @Override
    public Camera getCamera() {
        return camera;
    }


}

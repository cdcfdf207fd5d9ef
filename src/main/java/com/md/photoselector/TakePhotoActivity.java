/*
 * Runs a camera preview on a TextureView and, on the capture button, saves one JPEG to the path of
 * the caller's EXTRA_OUTPUT uri and closes. onCreate opens the camera, and
 * onSurfaceTextureAvailable starts the preview and only then wires the button, so taps before the
 * surface is ready do nothing. The camera field is shared by the lifecycle methods: onPause and
 * onSurfaceTextureDestroyed release it and set it to null, and onResume reopens it when null and
 * restarts the preview if the texture is already available. The bytes are written in a background
 * task and the result is set on the UI thread.
 */
package com.md.photoselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.IOException;

import unnamed.BackgroundTask;
import unnamed.CameraController;
import unnamed.FileUtils;
import unnamed.BackgroundTaskRunner;
import unnamed.LegacyCamera;
import unnamed.R;
import unnamed.ToastUtils;

public class TakePhotoActivity extends Activity implements TextureView.SurfaceTextureListener {
    /**
     * Null whenever released; onResume relies on that to know it must reopen.
     */
    public CameraController camera;
    /**
     * Stays null if the launch intent carries no EXTRA_OUTPUT.
     */
    public Uri outputUri;

    public Button takeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_activity_custom_photo);
        TextureView textureView = findViewById(R.id.pp_texture_view);
        takeButton = findViewById(R.id.btn_take_photo);

        Intent intent = getIntent();
        if (intent != null) {
            outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }

        textureView.setSurfaceTextureListener(this);
        openCamera();
    }

    /**
     * Both the preview and the saved picture are rotated 90 degrees, and the picture size is set
     * to 1280 by 720.
     */
    private void openCamera() {
        camera = LegacyCamera.open();
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(90);
        parameters.setPictureSize(1280, 720);
        camera.setParameters(parameters);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start onCreate has already opened the camera, so this branch runs only after a
        // release in onPause or onSurfaceTextureDestroyed.
        if (camera == null) {
            openCamera();
            TextureView textureView = findViewById(R.id.pp_texture_view);
            // If the texture is still available, the availability callback is called here directly
            // to restart the preview on the reopened camera.
            if (textureView.isAvailable()) {
                onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.close();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        try {
            // startPreview returns the capture trigger that the button later fires.
            CameraController.CaptureListener shotListener = camera.startPreview(surfaceTexture);
            // One autofocus pass starts with the preview; its outcome is ignored.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean b, Camera camera) {

                }
            });
            CameraController.PictureCallback pictureListener = new CameraController.PictureCallback() {

                @Override
                public void onPictureTaken(final byte[] bytes, CameraController.CaptureListener listener) {
                    Log.d("TakePhotoActivity","@@@@@: " + outputUri.getPath() + " $$$$$: " + outputUri.toString());
                    BackgroundTaskRunner.execute(new BackgroundTask() {
                        @Override
                        public Object doInBackground() {

                            new File(outputUri.getPath());


                            try {
                                // A failed write is logged and reported to onResultUI as null.
                                if (!FileUtils.writeBytes(bytes, outputUri.getPath())) {
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return null;
                            }

                            // The path is returned as a non-null marker of success for onResultUI.
                            return outputUri.getPath();
                        }

                        @Override
                        public void onResultUI(Object object) {
                            File file = new File(outputUri.getPath());
                            // RESULT_OK, with the uri as data, only if the write succeeded and the
                            // file exists. Either way the screen closes.
                            if (object != null && file.exists()) {
                                Intent intent = new Intent();
                                intent.setData(outputUri);
                                TakePhotoActivity.this.setResult(RESULT_OK, intent);
                            } else {
                                ToastUtils.showShort(TakePhotoActivity.this, "失败");
                            }
                            TakePhotoActivity.this.finish();

                        }
                    });

                }
            };
            takeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled on the first tap so only one capture is written; it is not
                    // re-enabled, since the screen finishes after the save.
                    takeButton.setClickable(false);
                    // Each tap builds a request whose JPEG callback is the writer defined above.
                    CameraController.CaptureCallbacks captureRequest = CameraController.CaptureCallbacks.create();
                    captureRequest.jpegCallback = pictureListener;
                    shotListener.onCaptured(captureRequest);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The camera, if still held, is released when the surface goes. Returning true lets the
        // texture be released too.
        if (camera != null) {
            camera.stopPreview();
            camera.close();
            camera = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}

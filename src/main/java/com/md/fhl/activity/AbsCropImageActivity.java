/*
 * Base activity that lets the user pick or take a photo, crops it with the system crop intent, and
 * uploads the result. onActivityResult routes by request code: gallery pick (1) and camera (3,
 * using cameraFile) both start a crop with request code 4. When request code 4 returns, polling
 * starts. The crop writes to tempUri, and the LoadingHandler callback checks that file every
 * second until it is non-empty, then uploads it. The response's data field is decrypted with
 * AESCryptor and read as ImgUpload, and the image URL goes to the subclass's UploadCallback.
 */
package com.md.fhl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.bean.ImgUpload;
import com.md.fhl.tools.UriTools;
import com.md.fhl.utils.AESCryptor;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.FileUtils;
import unnamed.HttpCallback;
import unnamed.HttpManager;
import unnamed.LoadingHandler;
import unnamed.ToastUtils;

public abstract class AbsCropImageActivity extends AbsBaseActivity {

    public static final String TAG = UserDetailActivity.class.getSimpleName();

    /**
     * Output file for the crop, replaced on every cropImage call. The polling callback reads it,
     * so it must be set before request code 4 comes back.
     */
    public Uri tempUri;

    public LoadingHandler handler = null;

    public static void doUpload(AbsCropImageActivity activity, String absolutePath) {
        activity.uploadImage(absolutePath);
    }

    //    封面宽高比例
    public int aspectX;
    public int aspectY;
    //    封面输出尺寸 单位 px
    public int outputWidth = 300;
    public int outputHeight = 300;

    public LoadingHandler.PollingCallback handlerCallback = new LoadingHandler.PollingCallback() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the polling tick. A file size of 0 means the crop output is not yet
            // written, so the check repeats after 1000 ms. The first non-empty check triggers the
            // upload and ends the loop.
            if (msg.what == 0) {
                long size = FileUtils.getFileSize(tempUri.getPath());
                if (size > 0) {
                    doUpload(AbsCropImageActivity.this, tempUri.getPath());
                } else {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };
    /**
     * Set by the subclass before it launches the camera with request code 3. If it is null, the
     * camera result is ignored.
     */
    public File cameraFile = null;

    public interface UploadCallback {
        void onSuccess(String imgUrl);
    }

    /**
     * May return null, in which case the URL from a successful upload is dropped.
     */
    public abstract UploadCallback getUploadCallback();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5:
                if (data != null) {
                    ArrayList<String> imgPaths = data.getStringArrayListExtra("media_path_key");
                    System.out.println(imgPaths);
                }
                break;
            case 4:
                if (data != null) {
                    showLoadingDialog();
                    // The loading dialog stays up during polling and is dismissed in the upload
                    // callbacks.
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
                break;
            case 1:
                // Gallery result: a missing intent or URI returns early, which also skips
                // super.onActivityResult.
                if (data == null || data.getData() == null) {
                    return;
                }
                Uri photoUri = data.getData();
                cropImage(photoUri, outputWidth, outputHeight, 4);
                break;
            case 3:
                // Camera result: the captured file is turned into a content URI before cropping.
                if (resultCode == RESULT_OK && cameraFile != null) {
                    Uri imageContentUri = UriTools.getImageContentUri(this, cameraFile);
                    cropImage(imageContentUri, outputWidth, outputHeight, 4);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler must exist before any result with request code 4 arrives, since that case
        // posts to it.
        handler = new LoadingHandler(handlerCallback);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removing all pending messages stops the polling loop so it no longer runs after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        tempUri = UriTools.getTempUri(this);
        Intent intent = new Intent("com.android.camera.action.CROP");

        // EXTRA_OUTPUT together with return-data false makes the crop write the image to tempUri
        // instead of returning a bitmap in the result.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    public final void uploadImage(String path) {
        HttpManager.getInstance().upload(ApiConfig.UPLOAD_IMAGE_URL, path, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        disLoadingDialog();
                        // A null or "err" body counts as failure. Parsing and decryption errors
                        // are caught below and show the same toast. A response without a data
                        // field, or with a null URL, ends silently.
                        if (result == null || result.equals("err")) {
                            ToastUtils.showShort(AbsCropImageActivity.this, "更新失败");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("data")) {
                                String tmp = jsonObject.getString("data");
                                tmp = AESCryptor.decrypt(tmp);
                                if (tmp != null) {
                                    Type type = new TypeToken<ImgUpload>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    ImgUpload imgUpload = gson.fromJson(tmp, type);
                                    if (imgUpload != null && imgUpload.url != null) {
                                        if (getUploadCallback() != null) {
                                            getUploadCallback().onSuccess(imgUpload.url);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(AbsCropImageActivity.this, "更新失败");
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        disLoadingDialog();
                        Log.d(TAG, "onFailure I-->" + code);
                        ToastUtils.showShort(AbsCropImageActivity.this, "更新失败");
                    }
                }
        );
    }
}

/*
 * Turns a picked or captured image into a cropped file and uploads it. A pick or capture result
 * launches the system crop activity, which writes to cropUri. When the crop returns, a loading
 * dialog shows and a handler polls once a second until the file has content. The file is then
 * posted, the response's encrypted data field is decrypted into an ImgUpload, and its url goes to
 * callback. Subclasses must set activity, the crop sizes, imageFile and callback. onDestroy clears
 * pending polls.
 */
package com.md.fhl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import unnamed.FileUtil;
import unnamed.HttpCallback;
import unnamed.HttpManager;
import unnamed.MessageHandler;
import unnamed.ToastUtil;

public abstract class AbsCropImageFragment extends BaseFragment {
    /**
     * The tag is taken from UserDetailActivity's simple name, so log lines from this class carry
     * that name.
     */
    public static final String LOG_TAG = UserDetailActivity.class
            .getSimpleName();

    /**
     * Nothing in this class assigns activity, yet the crop temp URI, the capture URI and the
     * failure toast all read it, so it must be set first.
     */
    public Activity activity;

    /**
     * When callback is null, a successful upload is parsed and then dropped.
     */
    public UploadCallback callback;

    /**
     * Code 1 is a picked image and 3 a capture into imageFile; both start a crop that returns with
     * code 4. Only the capture reads resultCode; the other branches rely on data being present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5:
                if (data != null) {
                    // Result 5 only reads the path list and prints it; nothing is cropped or
                    // uploaded.
                    ArrayList<String> paths = data.getStringArrayListExtra("media_path_key");
                    System.out.println(paths);
                }
                break;
            case 1:
                if (data == null || data.getData() == null) {
                    return;
                }
                // Every crop returns with request code 4, which starts the upload polling below.
                startCrop(data.getData(), cropWidth, cropHeight, 4);
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK && imageFile != null) {
                    Uri photoUri = UriTools.getImageContentUri(activity, imageFile);
                    startCrop(photoUri, cropWidth, cropHeight, 4);
                }
                break;
            case 4:
                if (null == data) {
                    break;
                }
                // The crop output is read from cropUri rather than from data, so message 0 is
                // scheduled one second later to check the file.
                showLoadingDialog();
                handler.sendEmptyMessageDelayed(0, 1000);
                break;
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startCrop(Uri selectedImage, int outWidth, int outHeight,
                             int requestcode) {
        // Each crop gets a fresh temp URI. The poll reads cropUri when it fires, so starting
        // another crop before it finishes points the poll at the new file.
        cropUri = UriTools.getTempUri(activity);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(selectedImage, "image/*");
        intent.putExtra("crop", "true");
        // The aspect values default to 0 unless a subclass sets them.
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outWidth);
        intent.putExtra("outputY", outHeight);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // With return-data false the image is written to EXTRA_OUTPUT rather than returned in the
        // result intent, which is why the result handler waits on the file.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestcode);
    }


    /**
     * Receives the URL of the uploaded image.
     */
    public interface UploadCallback {

        void onSuccess(String url);
    }

    public int aspectX;
    public int aspectY;
    /**
     * The output is 300 by 300 pixels unless a subclass changes these.
     */
    public int cropWidth = 300;
    public int cropHeight = 300;
    /**
     * Must point at the file a capture wrote to, or a request 3 result does nothing.
     */
    public File imageFile = null;
    public MessageHandler handler = null;
    public Uri cropUri;

    public AbsCropImageFragment() {
        // the callback instance is kept by handler
        handler = new MessageHandler(new MessageHandler.Callback() {

            @Override
            public void handleMessage(Message message) {

                switch (message.what) {

                    case 0:
                        // An empty or absent file re-posts the same message one second later. The
                        // poll repeats until the file has content or onDestroy clears the queue.
                        if (FileUtil.getFileSize(cropUri.getPath()) > 0) {
                            uploadImage(cropUri.getPath());
                        } else {
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing every queued message stops the poll, so no upload starts after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void uploadImage(String uploadFile) {

        HttpManager.getInstance()
                .upload(ApiConfig.UPLOAD_URL, uploadFile, new HttpCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        disLoadingDialog();
                        // An "err" body, like a null one, only dismisses the dialog; no toast is
                        // shown.
                        if (result != null && !result.equals("err")) {
                            try {
                                JSONObject json = new JSONObject(result);
                                if (json.has("data")) {
                                    // The server's data field is encrypted. A decrypt or Gson
                                    // failure is caught and printed, so callback is not called in
                                    // that case.
                                    String decrpt = AESCryptor.decrypt(json.getString("data"));
                                    if (decrpt != null) {
                                        Type type = new TypeToken<ImgUpload>() {
                                        }.getType();
                                        ImgUpload upload = new Gson().fromJson(decrpt, type);
                                        if (upload != null && upload.url != null) {
                                            if (callback != null)
                                                callback.onSuccess(upload.url);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        disLoadingDialog();
                        Log.d(LOG_TAG, "onFailure I-->" + code);
                        // The toast is shown through the host activity field, which must be set.
                        ToastUtil.show(getHostActivity(AbsCropImageFragment.this), "更新失败");
                    }
                });
    }

    /**
     * These static accessors reach the fragment's fields and its upload through an explicit
     * instance argument.
     */
    public static Activity getHostActivity(AbsCropImageFragment absCropImageFragment) {
        return absCropImageFragment.activity;
    }

    public static void uploadFromPath(AbsCropImageFragment absCropImageFragment, String path) {
        absCropImageFragment.uploadImage(path);
    }

    public static UploadCallback getCallback(AbsCropImageFragment absCropImageFragment) {
        return absCropImageFragment.callback;
    }
}

/*
 * Lets a screen pick an image, optionally crop it, and upload it, or upload every image held in an
 * ImagePreGirdView. The host creates an instance with newInstance and must forward its
 * onActivityResult here, because every step of the flow is started with startActivityForResult and
 * continued from the returned request code. A gallery pick under 1 MB is uploaded directly. Larger
 * picks and plain gallery selections go through the system crop intent, which writes to tempUri.
 * After a crop, mHandler polls that file until it has content and then calls uploadPic. A
 * successful upload reports the server URL to the OnCropListener.
 */
package com.md.fhl.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.bean.ImgUpload;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.utils.ImageUploader;
import com.md.fhl.utils.UserManager;
import com.md.photoselector.view.ImagePreGirdView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.CachedFile;
import unnamed.FileUtils;
import unnamed.HttpCallback;
import unnamed.HttpLoader;
import unnamed.LoadingDialog;
import unnamed.LoadingHandler;
import unnamed.ToastUtils;

public class ImgUploadTools {

    /**
     * The message code that mHandler polls with while it waits for the cropped file. The other
     * request codes route results in onActivityResult.
     */
    public static final int UPLOAD_PIC = 0;
    public static final int REQUEST_MODEL_PIC = 11;
    public static final int REQUESTCODE_PICK = 1;
    public static final int GRIDVIEW_IMAGE_SELECT = 2;
    public static final int IMAGE_SELECT_RESULT = 3;
    public static final int IMAGE_CROP_RESULT = 4;
    public static final String TAG = ImgUploadTools.class.getSimpleName();
    public ImagePreGirdView image_gridview;
    /**
     * Set while a grid upload is in progress. Other calls to uploadPicGridview check it and return
     * early.
     */
    public boolean isImgCropressing;
    public LoadingDialog dialog;
    /**
     * The crop output file. It is set by cropImageUri and read by the UPLOAD_PIC poll, so a crop
     * must be started before that poll runs.
     */
    public Uri tempUri;
    public OnCropListener mOnCropListener;
    public Activity mActivity;
    /**
     * When the fragment is non-null, intents are started from it instead of the activity. The host
     * must then forward the result from the same component that received it.
     */
    public Fragment mFragment;
    public int aspectX;
    public int aspectY;
    /**
     * Created in init. The host must call init (newInstance does) before onActivityResult or any
     * upload, or this stays null.
     */
    public LoadingHandler mHandler = null;
    /**
     * Used as the crop width and height. uploadPhoto overwrites these values, and 300 applies only
     * if it is never called.
     */
    public int outputX = 300;// 裁剪图片宽高
    public int outputY = 300;

    /**
     * Calls init, so the returned instance already has its handler and loading dialog.
     */
    public static ImgUploadTools newInstance(Activity activity, Fragment fragment, OnCropListener onCropListener) {
        ImgUploadTools imgUploadTools = new ImgUploadTools();
        imgUploadTools.init(activity, fragment, onCropListener);
        return imgUploadTools;
    }

    public void init(Activity activity, Fragment fragment, OnCropListener onCropListener) {
        mActivity = activity;
        mFragment = fragment;
        mOnCropListener = onCropListener;
        // Binds the handler to mOnHandleMessage, so the delayed UPLOAD_PIC messages below are
        // handled by that callback.
        mHandler = new LoadingHandler(mOnHandleMessage);
        dialog = new LoadingDialog(activity, false);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermissions(Activity activity) {
        List<String> permissionList = new ArrayList<>();
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }

        // 如果权限没有获取，转成数组
        if (permissionList.size() != 0) {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            activity.requestPermissions(permissions, 1024);
        }
    }

    public LoadingHandler.PollingCallback mOnHandleMessage = new LoadingHandler.PollingCallback() {
        @Override
        public void handleMessage(Message msg) {

            // The crop app may finish writing tempUri after it returns. If the file is still
            // empty, the same message is posted again one second later, and this repeats until the
            // file has a size above 0.
            if (msg.what == UPLOAD_PIC) {
                if (FileUtils.getFileSize(tempUri.getPath()) > 0) {
                    uploadPic(tempUri.getPath());
                } else {
                    mHandler.sendEmptyMessageDelayed(UPLOAD_PIC, 1000);
                }
            }
        }


    };

    /**
     * 选择头像操作
     */
    public void uploadPhoto(int outputX, int outputY, final int aspectX, final int aspectY) {
        // These values are stored for a later crop, because the pick result arrives in
        // onActivityResult and cropImageUri reads these fields there.
        this.outputX = outputX;// 裁剪图片宽高
        this.outputY = outputY;

        this.aspectX = aspectX;// 宽高比例
        this.aspectY = aspectY;

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setItems(new String[]{mActivity.getResources().getString(R.string.open_camera2),
                    mActivity.getResources().getString(R.string.image_gallery)}, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Item 0 starts a gallery pick under REQUESTCODE_PICK, so its result is
                    // uploaded directly unless it is over 1 MB. The other item uses
                    // IMAGE_SELECT_RESULT, which always goes to cropping.
                    if (which == 0) {
                        int type = REQUESTCODE_PICK;
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        if (mFragment != null) {
                            mFragment.startActivityForResult(intent, type);
                        } else {
                            mActivity.startActivityForResult(intent, type);
                        }
                    } else {
                        // 相册选择图片
                        int type = IMAGE_SELECT_RESULT;
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        if (mFragment != null) {
                            mFragment.startActivityForResult(intent, type);
                        } else {
                            mActivity.startActivityForResult(intent, type);
                        }
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择头像操作
     */
    public void uploadPhoto(int outputX, int outputY, final int aspectX, final int aspectY, int requestCode) {
        // Skips the chooser dialog and starts the gallery pick at once with the caller's request
        // code. That code must match one handled in onActivityResult for the flow to continue.
        this.outputX = outputX;// 裁剪图片宽高
        this.outputY = outputY;

        this.aspectX = aspectX;// 宽高比例
        this.aspectY = aspectY;
        // 相册选择图片
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }

    }
    public void initGridview(ImagePreGirdView gridView, ArrayList<String> images) {
        if (gridView != null) {
            image_gridview = gridView;
            // A non-empty list preloads the grid with those images. Otherwise the grid starts
            // empty. Both use GRIDVIEW_IMAGE_SELECT, so results for that code are forwarded to the
            // grid.
            if (images != null && images.size() > 0) {
                image_gridview.init(GRIDVIEW_IMAGE_SELECT, images, true);
            } else {
                image_gridview.init(GRIDVIEW_IMAGE_SELECT);
            }
        }

    }
    /**
     * 裁剪图片操作
     *
     * @param uri    图片路径
     * @param width  宽度
     * @param height 高度
     */
    public void cropImageUri(Uri uri, int width, int height, int type) {
        // A new temp target is created for each crop. This replaces tempUri, which the upload poll
        // later reads.
        tempUri = UriTools.getTempUri(mActivity);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded",true);
        // The crop is written to tempUri instead of being returned in the intent (return-data is
        // false). That is why the result is picked up later by polling the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, type);
        } else {
            mActivity.startActivityForResult(intent, type);
        }

    }

    /**
     * Only RESULT_OK results are handled. A cancelled picker or crop leaves the state unchanged
     * and shows no message.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) { // 如果返回码是可以用的
            if (requestCode == REQUESTCODE_PICK) {
                try {
                    Uri uri = intent.getData();
                    String imgPath = Uri2PathUtil.getRealPathFromUri(mActivity, uri);
                    // The limit is 1024 * 1024 = 1,048,576 bytes. A larger file shows a toast and
                    // goes to cropping instead of being uploaded.
                    if (FileUtils.getFileSize(imgPath) > 1024 * 1024) {
                        ToastUtils.showShort(mActivity, "您选择的图片太大，请剪切后上传！");
                        cropImageUri(uri, outputX, outputY, IMAGE_CROP_RESULT);
                        return;
                    }
                    uploadPic(imgPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mActivity, "更新失败");
                }
            } else if (requestCode == GRIDVIEW_IMAGE_SELECT) {
                try {
                    if (image_gridview != null) {
                        // Grid selections are passed through unchanged. The grid itself decides
                        // how to add the chosen images.
                        image_gridview.onAcitivtyResult(requestCode, intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == IMAGE_SELECT_RESULT) {
                try {
                    if (intent != null && intent.getData() != null) {
                        cropImageUri(intent.getData(), outputX, outputY, IMAGE_CROP_RESULT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == IMAGE_CROP_RESULT) {
                try {
                    showLoadingDialog();
                    // The upload is not started here. The first poll runs one second later, and
                    // the loading dialog stays up until uploadPic's callback dismisses it.
                    mHandler.sendEmptyMessageDelayed(UPLOAD_PIC, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上传头像
     *
     * @param strs
     */
    private void uploadPic(String strs) {
        // Posts the local file path to ApiConfig.UPLOAD_URL. Both callbacks dismiss the loading
        // dialog first, whatever the outcome.
        HttpLoader.getInstance().requestString(ApiConfig.UPLOAD_URL, strs, new HttpCallback<String>() {
            @Override
            public void onFailure(int errorNo) {
                disLoadingDialog();
                Log.d(TAG, "onFailure I-->" + errorNo);
                ToastUtils.showShort(mActivity, "更新失败");
            }

            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                // A null body or the literal err is treated as a rejected oversize image, not as a
                // network failure.
                if (response == null || response.equals("err")) {
                    ToastUtils.showShort(mActivity, "图片太大，请剪切成合适尺寸再上传");
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // getInt throws if error_code is missing. The catch below then shows the
                    // generic failure toast.
                    int error_code = object.getInt("error_code");
                    if (error_code == 0) {
                        if (object.has("data")) {
                            String data = object.getString("data");
                            // On success, the data field is AES-decrypted and parsed with Gson
                            // into ImgUpload. Only a non-null url reaches the listener. A null
                            // decryption shows the failure toast, and a response with no data
                            // field or no url gives no callback at all.
                            String res = AESCryptor.decrypt(data);
                            if (res != null) {
                                Type collectionType = new TypeToken<ImgUpload>() {
                                }.getType();
                                ImgUpload imgUpload = new Gson().fromJson(res, collectionType);
                                if (imgUpload != null && imgUpload.url != null) {
                                    if (mOnCropListener != null) {
                                        mOnCropListener.onSuccess(imgUpload.url);
                                    }
                                }
                            } else {
                                ToastUtils.showShort(mActivity, "更新失败");
                            }
                        }
                    } else if (error_code == 501 || error_code == 401) {
                        String error_msg = object.getString("error_msg");
                        UserManager.clearUser();
                        ToastUtils.showShort(mActivity, error_msg);
                    } else if (error_code == 502) {
                        // Code 502 and every other non-zero code show the same oversize message.
                        ToastUtils.showShort(mActivity, "图片太大，请剪切成合适尺寸再上传");
                    } else {
                        ToastUtils.showShort(mActivity, "图片太大，请剪切成合适尺寸再上传");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mActivity, "更新失败");
                }
            }
        });
    }

    public interface OnCropListener {
        public void onSuccess(String path);
    }

    public void uploadPicGridview(final OnUploadPicGridviewListener listener) {
        // An empty grid calls the listener with null straight away and uploads nothing.
        if (image_gridview.getImagePaths().size() > 0) {
            // A second call returns silently while the flag is set. It is set only when something
            // is uploaded, and cleared in onCompressSuccess or onError.
            if (isImgCropressing) {
                return;
            }
            final List<String> paths = new ArrayList<>();
            final List<String> results = new ArrayList<>();

            for (int i = 0; i < image_gridview.getImagePaths().size(); i++) {
                String path = image_gridview.getImagePaths().get(i);

                // Paths that start with http are treated as already uploaded and go straight into
                // results. Only the other paths are sent through ImageUploader.
                if (path.startsWith("http")) {
                    results.add(path);
                } else {
                    paths.add(path);
                }
            }
            // If no local path needs uploading, the listener gets null, not the remote paths
            // gathered in results.
            if (paths.size() > 0) {
                isImgCropressing = true;
                showLoadingDialog();
                // ImageUploader compresses and uploads the local paths. setClearCropressImg(true)
                // is passed as-is, and the loading dialog stays up until onSuccess or onError.
                new ImageUploader(mActivity).setData(paths).setClearCropressImg(true)
                        .setImageUploaderListener(new ImageUploader.ImageUploaderListener() {

                            @Override
                            public void onCompressSuccess(CachedFile file) {
                                isImgCropressing = false;
                            }

                            @Override
                            public void onSuccess(List<String> imaes) {
                                disLoadingDialog();
                                // Uploaded URLs are appended after the remote ones. For example, a
                                // grid holding an http path followed by a local file gives the
                                // http path first, then the new URL.
                                results.addAll(imaes);
                                if (listener != null) {
                                    listener.onResult(results);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                isImgCropressing = false;
                                disLoadingDialog();
                                ToastUtils.showShort(mActivity, msg);
                            }
                        }).start();
            } else {
                if (listener != null) {
                    listener.onResult(null);
                }
            }


        } else {
            if (listener != null) {
                listener.onResult(null);
            }
        }
    }

    public interface OnUploadPicGridviewListener {
        public void onResult(List<String> paths);

    }

    /**
     * The check stops a second show while the dialog is already visible. Any exception from show
     * is ignored.
     */
    public void showLoadingDialog() {
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * It is safe to call when the dialog is not showing. Any exception from dismiss is ignored.
     */
    public void disLoadingDialog() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}

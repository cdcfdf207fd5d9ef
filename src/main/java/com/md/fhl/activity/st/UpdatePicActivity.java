/*
 * Lets the user pick images in a grid, then uploads the local ones and returns every image address
 * to the caller in the "pics" extra. startPicker passes any existing addresses as "gallery".
 * onCreate reads them in parseParams before initView fills the grid, so that order matters. On
 * commit, uploadPics splits the grid paths into addresses starting with "http", which are kept as
 * they are, and local paths, which ImageUploader sends; finishWithResult then returns both with
 * RESULT_OK. onActivityResult turns gallery and camera results into a 3:4 crop through cropImage,
 * and cropOutputUri holds where that crop is written.
 */
package com.md.fhl.activity.st;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.tools.UriTools;
import com.md.fhl.utils.ImageUploader;
import com.md.photoselector.view.ImagePreGirdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CachedFile;
import unnamed.ToastUtils;

/**
 * 选择、裁剪并上传图片，通过 "pics" 返回图片地址
 */
public class UpdatePicActivity extends AbsBaseActivity {

    public ImagePreGirdView image_gridview;
    public TextView commit_btn;


    /**
     * Addresses passed in the "gallery" extra; null when the caller sent none or an empty list.
     */
    public ArrayList<String> selectedPaths;

    /**
     * 裁剪输出地址
     */
    public Uri cropOutputUri;

    /**
     * File a camera shot is expected in; request code 3 builds a content URI from it only when it
     * is non-null.
     */
    public File cameraFile = null;

    /**
     * 是否正在上传图片
     */
    public boolean uploading;

    @Override
    public int getLayoutResID() {
        return R.layout.pic_update_upload_activity;
    }

    @Override
    public int getTitleName() {
        return R.string.custom_pic;
    }

    @Override
    public int getBackTvId() {
        return R.id.iv_self_left;
    }

    /**
     * 启动图片选择器
     */
    public static void startPicker(Activity activity, ArrayList<String> pdata, int requestCode) {
        Intent i = new Intent(activity, UpdatePicActivity.class);
        // The extra is added only for a non-empty list, so parseParams sees null for both missing
        // and empty input.
        if (pdata != null && pdata.size() > 0) {
            i.putExtra("gallery", pdata);
        }
        activity.startActivityForResult(i, requestCode);
    }

    public final void parseParams() {
        selectedPaths = getIntent().getStringArrayListExtra("gallery");
    }

    public final void initView() {
        // The grid is always set up with 2 first; the three-argument form then loads the existing
        // images, only when the caller passed some.
        image_gridview.init(2);
        if (this.selectedPaths != null && this.selectedPaths.size() > 0) {
            image_gridview.init(2, selectedPaths, true);
        }
        commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadPics();
            }
        });
    }


    /**
     * 拍照、相册选择与裁剪返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before any request code is looked at.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1://相册选择
                if (data != null && data.getData() != null) {
                    Uri uri;
                    uri = data.getData();
                    // A gallery pick goes straight to cropping at 540x720 under request code 4,
                    // which this switch sends to default.
                    cropImage(uri, 540, 720, 4);
                }
                break;
            case 3://拍照
                if (cameraFile != null) {
                    Uri uri = UriTools.getImageContentUri(this,cameraFile);
                    cropImage(uri, 540, 720, 4);
                }
                break;
            case 2:
                // Request code 2 is handed to the grid, which reads its own result from the
                // intent.
                image_gridview.onAcitivtyResult(requestCode, data);
                break;
            case 5:
                if(data!=null){
                    ArrayList<String> mediaPaths=data.getStringArrayListExtra("media_path_key");
                    System.out.println(mediaPaths);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseParams();
        initView();
    }


    /**
     * 打开系统裁剪界面
     *
     * @param requestCode ： 自定义拍照裁剪唯一标识
     */
    public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        // Each call stores a fresh temp URI here, replacing the address of any earlier crop.
        cropOutputUri = UriTools.getTempUri();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect 3:4 matches the 540x720 size both callers pass (540/720 = 3/4), so the crop frame
        // and the output size agree.
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", outputX);//输出图片大小
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);//裁剪输出地址
        // With return-data false the crop screen writes to the EXTRA_OUTPUT address instead of
        // putting a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }



    public final void uploadPics() {
        if (image_gridview.getImagePaths().size() > 0) {
            // A second tap while an upload is pending returns here, so one commit starts at most
            // one ImageUploader.
            if (uploading) return;
            final ArrayList<String> urlArray = new ArrayList<>();
            List<String> localPaths = new ArrayList<>();
            // Example: grid paths [an http address A, a local file B] give urlArray [A] and
            // localPaths [B]; the uploaded URL for B is appended after A, so kept addresses come
            // first in the result.
            for (int i = 0; i < image_gridview.getImagePaths().size(); i++) {
                String path = image_gridview.getImagePaths().get(i);
                if (path.startsWith("http")) {
                    urlArray.add(path);
                } else {
                    localPaths.add(path);
                }
            }
            uploading = true;
            if (localPaths.size() > 0) {
                showLoadingDialog();
                new ImageUploader(this).setData(localPaths).setUsageType(1).setClearCropressImg(true).setImageUploaderListener(new ImageUploader.ImageUploaderListener() {
                    @Override
                    public void onCompressSuccess(CachedFile cachedFile) {
                        // The flag stays set until the upload fails or the activity finishes.
                    }

                    @Override
                    public void onSuccess(List<String> urls) {
                        disLoadingDialog();
                        urlArray.addAll(urls);
                        finishWithResult(urlArray);
                    }

                    @Override
                    public void onError(String errMsg) {
                        uploading = false;
                        disLoadingDialog();
                        ToastUtils.showShort(getApplicationContext(), errMsg);
                    }
                }).start();
            } else {
                // With only remote addresses nothing is uploaded and the result is returned at
                // once.
                finishWithResult(urlArray);
            }
        } else {
            // An empty grid still finishes with RESULT_OK, but without the "pics" extra.
            finishWithResult(null);
        }
    }

    public final void finishWithResult(ArrayList<String> urlArray) {
        Intent intent = new Intent();
        // Null and empty lists both leave "pics" out, so a caller has to treat a missing extra as
        // no images.
        if (urlArray != null && urlArray.size() > 0) {
            intent.putStringArrayListExtra("pics", urlArray);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}

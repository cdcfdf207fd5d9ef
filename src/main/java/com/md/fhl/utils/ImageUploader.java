/*
 * Compresses a list of source images into a target directory, then uploads each compressed file
 * and reports the uploaded URLs back in source order. Callers configure it with the chained
 * setters and call start(). The compressor's list callback hands the results to uploadFiles, which
 * reuses a result from the static mUploadCache or posts the file with an UploadListener. Each
 * result is stored in mUpMap under its position, and once every position is filled
 * uploadSingleSuccess builds mUpList and fires onSuccess. Once set, the isImageError and
 * isUpLoadError flags suppress later progress and the final success callback.
 */
package com.md.fhl.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.bean.ImgUpload;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.BackgroundTask;
import unnamed.CachedFile;
import unnamed.CompressListener;
import unnamed.HttpCallback;
import unnamed.ImageCompressor;
import unnamed.HttpLoader;
import unnamed.BackgroundTaskRunner;

public class ImageUploader {

    public static final String TAG = "ImageUploader";
    public Context      mContext;
    public List<String> mSrcList;
    public String mDstPath;
    public int usageType;
    /**
     * Upload results keyed by position in the compressed list; the TreeMap iterates in ascending
     * index order, so the URLs come out in source order.
     */
    public TreeMap<Integer, ImgUpload> mUpMap;
    /**
     * Filled only after every position has a result; once it is non-empty it also marks that
     * onSuccess has already been delivered.
     */
    public List<String> mUpList;
    public boolean isImageError;
    public boolean isUpLoadError;
    public ImageUploaderListener mImageUploaderListener;

    /**
     * Set in start(); both the compression and the upload log lines measure from it, so the logged
     * upload time includes compression time.
     */
    public long start;

    // 上传过的图片 缓存上传结果
    public static HashMap<String, ImgUpload> mUploadCache = new HashMap<>();
    public boolean isClearCropressImg;




    /**
     * onCompressSuccess is forwarded for each compressed file and onSuccess fires once with the
     * ordered URLs. onError can fire more than once, because each failing upload reports
     * separately.
     */
    public interface ImageUploaderListener {
        void onCompressSuccess(CachedFile cachedFile);

        void onSuccess(List<String> list);

        void onError(String error);
    }

    public ImageUploader(Context context) {
        this.mContext = context;
        mUpMap = new TreeMap<>();
        mUpList = new ArrayList<>();
    }

    public ImageUploader setData(List<String> list) {
        this.mSrcList = list;
        return this;
    }

    public ImageUploader setPath(String path) {
        this.mDstPath = path;
        return this;
    }

    public ImageUploader setUsageType(int type) {
        this.usageType = type;
        return this;
    }

    public ImageUploader setImageUploaderListener(ImageUploaderListener imageUploaderListener) {
        this.mImageUploaderListener = imageUploaderListener;
        return this;
    }


    public ImageUploader setClearCropressImg(boolean clear) {
        isClearCropressImg = clear;
        return this;
    }

    /**
     * Call setData and setPath first, because mSrcList and mDstPath go straight to the compressor;
     * uploading waits for the compressor's list callback.
     */
    public void start() {
        start = System.currentTimeMillis();
        ImageCompressor.Builder builder = ImageCompressor.with(mContext);
        builder.setSourceList(mSrcList);
        builder.setQuality(100);
        builder.setTargetDir(mDstPath);

        builder.setListener(new CompressListener() {
            @Override
            public void onError(Throwable e) {
                // Setting this flag stops the later batch callback from starting any uploads.
                isImageError = true;
                if (mImageUploaderListener != null)
                    mImageUploaderListener.onError("图片读取错误");
            }

            @Override
            public void onStart() {
                // compress start
            }

            @Override
            public void onSuccess(List<CachedFile> fileList) {
                // compress success
                if (!isImageError) {
                    // Reached only when no compression error was flagged earlier.
                    long suc = System.currentTimeMillis();
                    Log.d(TAG, " 压缩片耗时 " + (suc - start));
                    uploadFiles(fileList);
                }
            }

            @Override
            public void onSuccess(CachedFile file) {
                if (mImageUploaderListener != null) {
                    mImageUploaderListener.onCompressSuccess(file);
                }
            }

        });
        builder.launch();
    }

    /**
     * Clears earlier results, then handles each file. A path already in the static cache completes
     * at once with no request; the others are sent asynchronously and complete in UploadListener.
     * A fully cached batch therefore finishes before this loop returns.
     */
    private void uploadFiles(List<CachedFile> lubanResultList) {
        mUpMap.clear();
        for (int i = 0; i < lubanResultList.size(); i++) {
            final CachedFile lubanResult = lubanResultList.get(i);
            if (mUploadCache != null && mUploadCache.containsKey(lubanResult.path)) {
                uploadSingleSuccess(lubanResultList, lubanResult, mUploadCache.get(lubanResult.path));
            } else {
                long s2 = System.currentTimeMillis();
                // The shift by 10 converts bytes to whole KiB, e.g. 204800 bytes logs as 200.
                Log.d(TAG, " 图片大小 " + i + " 文件大小 " + (lubanResult.file.length() >> 10));
                HttpLoader.getInstance().requestPaged(ApiConfig.UPLOAD_URL, lubanResult.file.getAbsolutePath(), 0, new UploadListener(lubanResultList, lubanResult));
            }

        }
    }

    private void uploadSingleSuccess(List<CachedFile> lubanResultList, CachedFile lubanResult, ImgUpload imgUpload) {
        // Every index whose path matches gets the result, so duplicate paths in one batch are
        // filled together.
        for (int i = 0; i < lubanResultList.size(); i++) {
            if (lubanResult.path.equals(lubanResultList.get(i).path)) {
                mUpMap.put(i, imgUpload);
            }
        }

        // Completion is measured against the source count. With 3 sources, filling indices 0 and 2
        // gives size 2 and nothing happens; when index 1 arrives the size reaches 3 and the URLs
        // are built in order 0, 1, 2. The empty-mUpList check stops a late result from firing
        // onSuccess a second time.
        if (mUpMap.size() == mSrcList.size() && mUpList.size() == 0) {
            mUpList.clear();
            for (Map.Entry<Integer, ImgUpload> entry : mUpMap.entrySet()) {
                if (entry != null) {
                    ImgUpload value1 = entry.getValue();
                    // Null results or null URLs are skipped, so the list can be shorter than the
                    // source list.
                    if (value1 != null) {
                        String key = value1.url;
                        if (key != null) {
                            mUpList.add(key);
                        }
                    }
                }
            }
            // An upload failure flagged for any other file suppresses success, even when every
            // position is filled.
            if (mImageUploaderListener != null && !isUpLoadError) {
                mImageUploaderListener.onSuccess(mUpList);
            }
        }
    }

    private void uploadTest(final File file, final String url) {
        BackgroundTaskRunner.execute(new BackgroundTask() {
            @Override
            public Object doInBackground() {
                String result = UploadUtil.uploadFile(file, url);
                System.out.println("result-->" + result);
                return result;
            }

            @Override
            public void onResultUI(Object object) {
                System.out.println("o-->" + object);
            }
        });
    }


    /**
     * Keeps the whole batch and the file this request belongs to, so a response can be placed at
     * every matching index.
     */
    public class UploadListener implements HttpCallback<String> {
        public List<CachedFile> files;
        public CachedFile lubanResult;

        public UploadListener(List<CachedFile> list, CachedFile lubanResult) {
            this.files = list;
            this.lubanResult = lubanResult;
        }

        @Override
        public void onFailure(int errNo) {
            // The error number is not passed on; the listener gets only a fixed message.
            isUpLoadError = true;
            if (mImageUploaderListener != null)
                mImageUploaderListener.onError("上传图片失败");
        }

        @Override
        public void onSuccess(String result) {
            Log.d(TAG, "thread-->" + Thread.currentThread().getName());
            Log.d(TAG, "result-->" + result);
            try {
                if (result != null) {
                    // A null or "err" response, or one without "data", is reported as an upload
                    // error.
                    if (!result.equals("err")) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("data")) {
                            String decryptedData = AESCryptor.decrypt(jsonObject.getString("data"));
                            // If a failure was already flagged, a valid response is neither cached
                            // nor recorded, and no callback is made.
                            if (!isUpLoadError && decryptedData != null) {
                                Type type = new TypeToken<ImgUpload>() {}.getType();
                                ImgUpload imgUpload = new Gson().fromJson(decryptedData, type);
                                long success = System.currentTimeMillis();
                                Log.d(TAG, " 上传图片  耗时 " + (success - start));
                                // The result is cached by compressed path before it is recorded,
                                // so a later batch that produces the same path skips the request.
                                mUploadCache.put(lubanResult.path, imgUpload);
                                uploadSingleSuccess(files, lubanResult, imgUpload);
                            } else if (decryptedData == null) {
                                reportUploadError();
                            }
                        } else {
                            reportUploadError();
                        }
                    } else {
                        reportUploadError();
                    }
                } else {
                    reportUploadError();
                }
            } catch (Exception e) {
                // Parse or decrypt failures are printed and reported as an upload error.
                e.printStackTrace();
                reportUploadError();
            }
        }

        private void reportUploadError() {
            // The shared flag blocks later successes and the final onSuccess for the whole batch.
            isUpLoadError = true;
            if (mImageUploaderListener != null)
                mImageUploaderListener.onError("上传图片失败");
        }
    }



}

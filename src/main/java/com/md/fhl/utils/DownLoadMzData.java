/*
 * Downloads the zip for a MzInfo into ZIP_DIR, named by its bh, and reports the outcome to an
 * IDownListener. When DownloadListener sees the success code, it posts itself to mHandler. The
 * handler submits an unzip into ZIP_DIR plus bh, and UnzipListener reports SUCCESS. A missing item
 * or URL, a failed download, or a failed message send reports NOT_SUCCESS.
 */
package com.md.fhl.utils;

import android.os.Environment;
import android.os.Message;

import com.md.fhl.bean.fhl.MzInfo;

import unnamed.DownloadTaskInfo;
import unnamed.DownloadTaskListener;
import unnamed.DownloadTaskManager;
import unnamed.FileTaskCallback;
import unnamed.FileTasks;
import unnamed.LoadingHandler;
import unnamed.LogUtil;

public class DownLoadMzData {

    public static final String TAG = DownLoadMzData.class.getSimpleName();
    public  static final String ZIP_DIR = Environment.getExternalStorageDirectory() + "/com.md.fhl/mzxs/zip/";
    /**
     * Replaced by each downloadData call and read by both inner listeners, so overlapping
     * downloads all report to the most recent listener.
     */
    public IDownListener mDownListener;

    public static final int MSG_UNZIP = 1;

    //解压zip到指定的路径
    public LoadingHandler mHandler = new LoadingHandler(msg -> {
        if (msg.what == MSG_UNZIP) {
            DownloadListener downloadListener = (DownloadListener) msg.obj;
            // This is the final ".zip" file path built in DownloadListener.
            String zipPath = downloadListener.fileFullName;
            LogUtil.debug(TAG, "MSG_UNZIP---->" + zipPath);
            FileTasks.submitUnzipTask(zipPath, downloadListener.unzipFile, new UnzipListener(downloadListener.mzxs));
        }
    });

    /**
     * listener must be non-null because every failure path calls it directly. A null item or empty
     * zipurl fails at once, before any download task is created.
     */
    public void downloadData(MzInfo mzxs, IDownListener listener)
    {
        mDownListener = listener;

        if (mzxs == null)
        {
            mDownListener.onFinish(IDownListener.NOT_SUCCESS);
            return;
        }

        String urlPath = mzxs.zipurl;
        // 如果地址为空
        if (urlPath == null || urlPath.equals(""))
        {
            mDownListener.onFinish(IDownListener.NOT_SUCCESS);
            return;
        }
        else
        {

			String fileName = mzxs.bh + ".zip";

            DownloadTaskInfo info = new DownloadTaskInfo();
            info.setUrl(urlPath);
            info.setFileName(fileName);
            info.setTempFileName(fileName + ".temp");
            info.setDir(ZIP_DIR);

            DownloadTaskManager manager = DownloadTaskManager.getInstance("download");
            manager.addTask(info, new DownloadListener(mzxs, info));
            // startTask is given the same file name that was passed to setFileName for this task.
            DownloadTaskManager.getInstance("download").startTask(info.getFileName());
        }

	}

    public class DownloadListener implements DownloadTaskListener {

        public MzInfo  mzxs;
        public DownloadTaskInfo taskInfo;
        public String fileFullName = "";
        public String unzipFile    = "";

        public DownloadListener(MzInfo mzxs, DownloadTaskInfo taskInfo) {
            this.mzxs = mzxs;
            // Built from the final name, e.g. "<bh>.zip" in ZIP_DIR. The target directory is
            // ZIP_DIR plus bh.
            fileFullName = taskInfo.getDir() + taskInfo.getFileName();
            this.taskInfo = taskInfo;

            // 下载完成 为 新 解压 目录
            unzipFile = taskInfo.getDir() + mzxs.bh;
        }

        @Override
        public void OnTaskStateChanged(int finishCode) {
            // Any other code is reported to onFinish as NOT_SUCCESS.
            if (finishCode == 64) {// 代表下载成功

                try {
                    // Unzipping is handed to mHandler rather than started here; if sending fails,
                    // the caller still gets NOT_SUCCESS.
                    Message msg = Message.obtain();
                    msg.what = MSG_UNZIP;
                    msg.obj = this;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    mDownListener.onFinish(IDownListener.NOT_SUCCESS);
                    LogUtil.error(TAG, "OnTaskStateChanged", e);
                }
            } else {
                mDownListener.onFinish(IDownListener.NOT_SUCCESS);
            }
        }

        @Override
        public void onProgressUpdate(long l) {

            // Progress is computed only for the log. The size > 0 check avoids dividing by zero
            // before the total is known; for example, 512 of 2048 bytes gives 25.
            long size = this.taskInfo.getTotalSize();// 全部需要下载的大小
            long k = this.taskInfo.getDownloadedSize();// 已经下载的大小
            int progress = 0;
            if (size > 0) {
                progress = (int) (k * 100 / size);
            }

            LogUtil.debug(TAG, "l---->" + l + "  size-->" + size + "  k-->" + k + "  progress-->" + progress);
        }

        @Override
        public void updateDatabase(long fileLength) {

        }
    }

    public class UnzipListener implements FileTaskCallback
    {
        //解压后告诉上一层，完成了
        public MzInfo mzxs = null;

        public UnzipListener(MzInfo mzxs)
        {
            this.mzxs = mzxs;
        }

        //解压完成
        @Override
        public void OnResult(String path, Object result) {

            // Only status 1 reports SUCCESS; any other unzip status triggers no callback.
            Integer status = (Integer) result;
            if(status == 1)
            {
                mDownListener.onFinish(IDownListener.SUCCESS);
            }
        }
    }

    /**
     * onFinish receives SUCCESS (0) or NOT_SUCCESS (1).
     */
    public static interface IDownListener {
        public static final int SUCCESS     = 0;
        public static final int NOT_SUCCESS = 1;
        public void onFinish(int i);
    }

}

/*
 * Installs a plugin by copying a packaged archive to a temporary file in the target directory and
 * unzipping it under the target file name. doInBackground runs install, which returns 1 on success
 * and -1 on any failure, and onResultUI turns that into a boolean for the listener, together with
 * the plugin type.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class PluginInstallTask implements BackgroundTask{
    public Context context;
    public PluginType type;
    public String directory ;
    public String fileName = null;
    public String tempFileName = null;
    public ResultListener callback = null;
    public String sourcePath = null;

    public PluginInstallTask(PluginType pluginType, String destinationPath, String name , String temp, String zipFile, Context mContext ){
        directory = destinationPath;
        fileName = name;
        tempFileName = temp;
        sourcePath = zipFile;
        context = mContext;
        type = pluginType;
    }
    public final Object install() {
        try {
            // mkdir creates only the last directory level.
            File file = new File(directory);
            if (!file.exists()) {
                file.mkdir();
            }
            // Paths are joined by plain concatenation, so directory must end with a separator.
            String dbPath = directory + fileName;
            String tmpPath = directory + tempFileName;
            File dbFile = new File(dbPath);
            File tempFile = new File(tmpPath);
            //先删除临时文件
            if (tempFile.exists()) {
                tempFile.delete();
            }
            //然后删除数据库
            if (dbFile.exists()) {
                dbFile.delete();
            }
            FileUtils.copyFile(context, sourcePath, tmpPath);
            // The temp file's existence after the copy is the only test of whether the copy
            // succeeded.
            if (tempFile.exists()) {
                //解压成功后删除temp文件
                ZipUtils.unzip(tmpPath, directory, fileName);
                File dbFile2 = new File(tmpPath);
                if (dbFile2.exists()) {
                    dbFile2.delete();
                }
            } else {
                return -1;
            }
            // Reaching here means unzip did not throw.
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public Object doInBackground() {
        return install();
    }

    /**
     * 在UI线程回调安装结果
     *
     * @param object 安装的结果：成功还是失败
     */
    @Override
    public void onResultUI(Object object) {
        if (null != callback) {
            boolean success = false;
            if (null != object) {
                // null, or any value other than 1, counts as failure.
                int ret = (Integer) object;
                if (ret == 1) {
                    success = true;
                }
            }
            callback.onResult(type, success);
        }
    }

    public void setResultListener(ResultListener mCallback) {
        callback = mCallback;
    }

    public interface ResultListener {
        void onResult(PluginType t, boolean result);
    }
 

    public enum PluginType {
        FHL("fhl"), GXJD("gxjd") , ZIDIAN("zidian");
    
        PluginType(String name) {
        }
    }
}

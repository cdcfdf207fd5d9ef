/*
 * Runs one download on a worker thread: it asks the request's sink for the target file and hands
 * that file to the request's handler. If the handler's pre-download check passes, install is
 * scheduled at once; otherwise the file is registered, start is reported and the subclass's
 * downloadTo fetches the update URL. Listener callbacks are posted to the main thread through
 * MainThreadPoster. The static runningFiles map links each active task to its file and is cleared
 * on completion or error. Because run reads config and info directly, setConfig and setInfo must
 * be called before it.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class DownloadTask implements Runnable {

    /**
     * May be null. Each notify method checks it before posting and again inside the posted
     * runnable, since it can change in between.
     */
    public DownloadTaskHandler listener;
    public UpdateInfo info;
    public DownloadRequest config;

    /**
     * Shared across all tasks so that two tasks never write the same file at once. Entries are
     * removed after completion or error.
     */
    public static Map<DownloadTask, File> runningFiles = Collections.synchronizedMap(new HashMap<>());

    @Override
    public final void run() {
        // Any Throwable lands in notifyError, including the duplicate-file RuntimeException from
        // registerFile, and that call also frees this task's runningFiles entry.
        try {
            File patchFile =  config.getSink().getFile(info,config);
            config.getHandler().attach(info,patchFile);
            // On this path the file is never registered, and scheduleInstall runs on the worker
            // thread instead of being posted.
            if(config.getHandler().checkBeforeDownload()){
                listener.scheduleInstall(patchFile);
                return;
            }
            registerFile(patchFile);
            notifyStart();
            String downloadUrl = info.getUpdateUrl();
            // The result of mkdirs is not checked.
            patchFile.getParentFile().mkdirs();
            downloadTo(downloadUrl, patchFile);
        } catch (Throwable e) {
            notifyError(e);
        }
    }

    public final void setInfo(UpdateInfo info) {
        this.info = info;
    }

    /**
     * The handler's pre-install check runs first; if it throws, the error path reports the failure
     * and frees the file instead of completing.
     */
    public final void finishDownload(File patchFile){
        try {
            config.getHandler().onCheckBeforeInstall();
        }catch (Exception e){
            notifyError(e);
            return;
        }
        // With no listener, nothing is posted, so this task's runningFiles entry is removed
        // here.
        if(listener == null ) { runningFiles.remove(this); return; }
        // The entry is removed only after onComplete and scheduleInstall, so no other task can
        // claim the file until install is scheduled.
        MainThreadPoster.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if(listener == null ) { runningFiles.remove(DownloadTask.this); return; }
                listener.onComplete(patchFile);
                listener.scheduleInstall(patchFile);
                runningFiles.remove(DownloadTask.this);
            }
        });
    }

    public abstract void downloadTo(String url, File patchFile) throws Exception;

    public final void setConfig(DownloadRequest config) {
        this.config = config;
    }

    public final void setListener(DownloadTaskHandler listener) {
        this.listener = listener;
    }

    public final void registerFile(File patchFile){
        // The check and the insert share one lock on the map, the same lock synchronizedMap uses,
        // so two tasks cannot both pass containsValue for one file. File.equals compares paths.
        synchronized (runningFiles) {
            if(runningFiles.containsValue(patchFile)){
                throw new RuntimeException(String.format("You can not download the same file using multiple download tasks simultaneously，the file path is %s",patchFile.getAbsolutePath()));
            }
            runningFiles.put(this,patchFile);
        }
    }

    public final void notifyStart(){
        if(listener == null) return;
        MainThreadPoster.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if(listener == null) return;
                listener.onStart();
            }
        });
    }

    /**
     * Values are forwarded unchanged, so (512, 2048) becomes onProgress(512, 2048). The entry is
     * not removed here because the download is still running.
     */
    public final void notifyProgress(final long done,final long total){
        if(listener == null) return;
        MainThreadPoster.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if(listener == null) return;
                listener.onProgress(done,total);
            }
        });
    }

    public final void notifyError(final Throwable error){
        if(listener == null) { runningFiles.remove(this); return; }
        MainThreadPoster.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if(listener == null) { runningFiles.remove(DownloadTask.this); return; }
                listener.onError(error);
                runningFiles.remove(DownloadTask.this);
            }
        });
    }

}

/*
 * Fans each download event out to two optional listeners: the task's own loader callback and a
 * download dialog. The dialog is created on demand for the current activity. attach must run
 * before any event, because resolveDialog and scheduleInstall read the task. setDialogConfig
 * should run before onStart, since the dialog is built from that config. Each event is wrapped so
 * that a failure in either listener is rerouted into onError. scheduleInstall then either shows an
 * install dialog or installs directly on the main thread.
 */
package unnamed;

import android.app.Activity;

import java.io.File;

public final class DownloadTaskHandler implements DownloadCallback {

    public UpdateBuilder task;
    public DownloadCallback listener;
    public DownloadCallback dialogListener;
    public UpdateInfo dialogConfig;

    public void attach(UpdateBuilder task) {
        this.task = task;
        // The task's loader becomes the primary listener; it may be null, and every event checks
        // for that.
        this.listener = task.getLoaderAsSpec();
    }

    /**
     * Creates the dialog at most once, and only when the task's converter asks for one and the
     * current activity is active. Otherwise it returns whatever is already cached, possibly null.
     */
    public final DownloadCallback resolveDialog() {
        if (dialogListener == null && task.getConverter().isShowDownloadDialog()) {
            Activity activity = UpdateManager2.getInstance().getCurrentActivity();
            if (MainThreadPoster.isActive(activity)) {
                dialogListener = task.getProvider().createDownloadDialog(dialogConfig, activity);
            }
        }
        return dialogListener;
    }

    public void setDialogConfig(UpdateInfo config) {
        this.dialogConfig = config;
    }

    @Override
    public void onStart() {
        try {
            if (listener != null) {
                listener.onStart();
            }
            // The dialog is resolved here and stored. Later events only use the stored field, so a
            // dialog that was not created at start never receives progress, completion or errors.
            if ((dialogListener = resolveDialog()) != null) {
                dialogListener.onStart();
            }
        } catch (Throwable throwable) {
            // An exception from either listener is turned into an error event, so one faulty
            // listener ends the start phase for both.
            onError(throwable);
        }
    }

    /**
     * 安装包
     *
     * @param file 下载完成的文件
     */
    public void scheduleInstall(final File file) {
        // The task is copied to a local before posting, so the runnable installs for the task
        // attached now, even if attach is called again before it runs. dialogConfig, by contrast,
        // is read when the runnable executes.
        final UpdateBuilder task = this.task;
        MainThreadPoster.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdTracker adTracker = task.getTracker();
                adTracker.setBuilder(task);
                adTracker.setUpdateInfo(dialogConfig);
                adTracker.setFile(file);

                Activity activity = UpdateManager2.getInstance().getCurrentActivity();
                // The install prompt is shown only when there is an active activity and
                // auto-install is off. With no usable activity, or with auto-install on, the
                // tracker installs without asking.
                if (MainThreadPoster.isActive(activity)
                        && !task.getConverter().isAutoInstall()) {
                    DialogUtils.show(adTracker.createDialog(activity));
                } else {
                    adTracker.install();
                }
            }
        });
    }

    @Override
    public void onComplete(File file) {
        try {
            if (listener != null) {
                listener.onComplete(file);
            }
            if (dialogListener != null) {
                dialogListener.onComplete(file);
            }
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }

    @Override
    public void onProgress(long progress, long total) {
        try {
            if (listener != null) {
                listener.onProgress(progress, total);
            }
            if (dialogListener != null) {
                dialogListener.onProgress(progress, total);
            }
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        try {
            if (listener != null) {
                listener.onError(throwable);
            }
            if (dialogListener != null) {
                dialogListener.onError(throwable);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

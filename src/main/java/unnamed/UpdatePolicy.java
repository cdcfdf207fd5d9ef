/*
 * Decides whether an update shows a dialog, installs automatically, and shows the download dialog.
 */
package unnamed;

public interface UpdatePolicy {

    boolean isShowUpdateDialog(UpdateInfo updateInfo);

    boolean isAutoInstall();

    boolean isShowDownloadDialog();
}

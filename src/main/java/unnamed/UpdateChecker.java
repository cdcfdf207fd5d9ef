package unnamed;

/**
 * Supplies the yes/no decisions for showing the update dialog, auto-installing and showing the
 * download dialog.
 */
public interface UpdateChecker {

    boolean isShowUpdateDialog(UpdateInfo updateInfo);

    boolean isAutoInstall();

    boolean isShowDownloadDialog();
}

package unnamed;

/**
 * The update plugin's check hook (com.md.fhl.utils.Checker extends it): asked before a package is
 * downloaded and before it is installed. Only the members that its subclass implements.
 */
public abstract class UpdateFileChecker {

    public abstract boolean onCheckBeforeDownload() throws Exception;

    public abstract void onCheckBeforeInstall() throws Exception;
}

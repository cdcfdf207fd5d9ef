package unnamed;

/**
 * The listener of a DownloadTaskManager task; the same events as DownloadListener.
 */
public interface DownloadTaskListener extends DownloadListener {
}

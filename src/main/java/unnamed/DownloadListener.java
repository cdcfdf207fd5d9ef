package unnamed;

/**
 * Events of one download: progress (with the speed in bytes a second), a change of state
 * (DownloadTaskManager.STATE_FINISHED, 64, when the file is complete; STATE_FAILED when not), and
 * the length of the file once the server has told it.
 */
public interface DownloadListener {
    void onProgressUpdate(long speed);

    void OnTaskStateChanged(int state);

    void updateDatabase(long fileLength);
}

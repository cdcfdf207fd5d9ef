package unnamed;

/**
 * One download: where from, into which folder, under which temporary name (the file is written
 * there), and how far it has come. Tasks are known by their file name.
 */
public class DownloadTaskInfo {

    public String url;
    public String fileName;
    public String tempFileName;
    public String dir;
    public volatile long totalSize;
    public volatile long downloadedSize;
    public volatile int state;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTempFileName() {
        return tempFileName;
    }

    public void setTempFileName(String tempFileName) {
        this.tempFileName = tempFileName;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public int getState() {
        return state;
    }
}

package com.md.photoselector.manager;

/**
 * One picture on the device, as the album loader (PhotoSelectorDomain) finds it: its file path
 * and its MIME type.
 */
public class PhotoInfo {
    public String path;
    public String mimeType;

    public PhotoInfo(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }
}

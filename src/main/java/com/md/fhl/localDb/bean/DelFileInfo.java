/*
 * A plain holder with public fields and matching getters and setters. No value is checked or
 * converted, so state keeps whatever int the caller sets.
 */
package com.md.fhl.localDb.bean;

/**
 * A file waiting to be deleted, as a row of del_file_table.
 */
public class DelFileInfo {
    public String id;
    public String fileId;
    public String filePath;
    public int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

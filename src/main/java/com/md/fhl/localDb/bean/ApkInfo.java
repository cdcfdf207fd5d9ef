/*
 * Holds one package record's data: where it is fetched from, where and under which names it is
 * saved, its byte sizes, and its version name and code. ApkDao builds these objects from apk_table
 * rows and reads them back when it builds insert and update statements. Each field is public and
 * also has a plain getter and setter, so both ways of access see the same value.
 */
package com.md.fhl.localDb.bean;

public class ApkInfo {
    /**
     * ApkDao's select methods fill this from the _id column, and its insert never writes it.
     */
    public String id;
    public String downUrl;
    public String saveDir;
    public String fileName;
    public String temporaryName;
    public long totalFileSize;
    public long downloadedSize;
    public String version;
    /**
     * Starts at 0, so a record whose code was never read or set reports 0.
     */
    public int version_code= 0;
    public String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getDownUrl() {
        return downUrl;
    }
    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
    public String getSaveDir() {
        return saveDir;
    }
    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getTemporaryName() {
        return temporaryName;
    }
    public void setTemporaryName(String temporaryName) {
        this.temporaryName = temporaryName;
    }
    public long getTotalFileSize() {
        return totalFileSize;
    }
    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }
    public long getDownloadedSize() {
        return downloadedSize;
    }
    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }


}

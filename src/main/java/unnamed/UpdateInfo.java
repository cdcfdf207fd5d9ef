/*
 * Plain holder for update metadata: a forced flag, content text, download URL, version code and
 * name, an ignore flag and a checksum. DownloadTask reads getUpdateUrl as the download source. The
 * fields are public and also have accessors.
 */
package unnamed;

public class UpdateInfo {

    // 是否强制更新
    public boolean forced;


    // 更新内容
    public String updateContent;


    // 更新Url
    public String updateUrl;


    // 新版本的code
    public int versionCode;


    /**
     * 新版本的name
     */
    public String versionName;

    /**
     * 是否忽略本次更新
     */
    public boolean ignore;

    /**
     * Has a getter but no setter, so it can only be assigned through the public field.
     */
    public String checksum;



    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean isIgnore() {
        return ignore;
    }

    @Override
    public String toString() {
        // The output leaves out checksum.
        final StringBuilder sb = new StringBuilder("Update{");
        sb.append(", forced=").append(forced);
        sb.append(", updateContent='").append(updateContent).append('\'');
        sb.append(", updateUrl='").append(updateUrl).append('\'');
        sb.append(", versionCode=").append(versionCode);
        sb.append(", versionName='").append(versionName).append('\'');
        sb.append(", ignore=").append(ignore);
        sb.append('}');
        return sb.toString();
    }


    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }


    public String getChecksum() {
        return checksum;
    }

}

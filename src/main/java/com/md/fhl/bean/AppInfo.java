/*
 * Data holder for app package details: apk URL, description, channel, version name and code, and
 * type.
 */
package com.md.fhl.bean;

public class AppInfo {

    public String apkUrl;
    public String description;
    public String channelId;
    public String version;
    public int type;
    public int versionCode;
    public String channelName;

}

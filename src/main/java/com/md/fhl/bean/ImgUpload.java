/*
 * Uploaded-image record with id, url, type, size, name and key fields.
 */
package com.md.fhl.bean;

public class ImgUpload {

    public int id;
    public String url;
    public String type;
    public int size;
    public String name;
    public String key;
}

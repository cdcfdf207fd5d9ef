/*
 * Banner record with an id plus name, URL and content strings; not Serializable.
 */
package com.md.fhl.bean;

public class BannerData {

    public int id;
    public String name;
    public String url;
    public String content;

}

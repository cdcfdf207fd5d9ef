/*
 * Serializable banner record with ids, image and HTML URLs, content text, an ad type and a name.
 */
package com.md.fhl.bean;

import java.io.Serializable;

public class Banner implements Serializable{

    public int id;
    public int contentId;
    public String urlImg;
    public String content;
    public int adType;
    public String urlHtml;
    public String name;

}

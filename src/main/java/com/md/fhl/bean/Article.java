/*
 * Serializable record for one article: id, title, time text, type, HTML URL, an image URL list and
 * three integer counters.
 */
package com.md.fhl.bean;

import java.io.Serializable;
import java.util.List;

public class Article implements Serializable {

    public String id;
    public String title;
    public String time;
    public int type;
    public String htmlUrl;
    public List<String> imgUrl;
    public int flag;
    public int needAction;
    public int actionCount;
}

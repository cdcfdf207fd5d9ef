package com.md.fhl.bean.mall;

/**
 * A header of the mall's area grid: id 0 for a category group (shown with its banner picture),
 * 1 for a topic.
 */
public class AreaGroup {
    public int id;
    public String picUrl;
    public String title;

    public AreaGroup(int id, String picUrl, String title) {
        this.id = id;
        this.picUrl = picUrl;
        this.title = title;
    }
}

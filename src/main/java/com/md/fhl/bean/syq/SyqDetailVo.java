/*
 * Detail of one post: author, text, gallery images, zan, hate and comment counts, and times.
 */
package com.md.fhl.bean.syq;

import java.util.List;

public class SyqDetailVo {

    public Long id;
    public Long userId;

    public String nickname;
    public String avatar;

    public String content; //文本
    public List<String> gallery;

    public Integer zanCount;
    public Integer hateCount;
    public Integer commentCount;

    public String addTime;
    public String updateTime;

    /**
     * These flags default to false, so delete, zan and hate stay unavailable unless set true.
     */
    public boolean canDel = false;
    public boolean canZan = false;
    public boolean canHate = false;

}

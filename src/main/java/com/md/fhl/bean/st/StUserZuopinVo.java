/*
 * Plain holder for one work: author, stId and stName, timu, content, scores, counts, gallery
 * images and times. Boxed types let absent values stay null.
 */
package com.md.fhl.bean.st;

import java.util.ArrayList;

public class StUserZuopinVo {
    public Long id;
    public Long userId;

    public Integer stId;
    public String timu;
    public String content;
    public Integer score;
    public Integer collectCount;
    public Integer commentCount;
    public ArrayList<String> gallery;
    public Integer reviewScore;

    public String stName;

    public Boolean isReview;

    public String addTime;
    public String updateTime;
    public String explain;
    public String nickname;
    public String avatar;
}

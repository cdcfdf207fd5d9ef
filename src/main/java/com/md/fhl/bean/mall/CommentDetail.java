/*
 * One comment with author nickname and avatar, text, time and a list of picture strings in
 * picList0.
 */
package com.md.fhl.bean.mall;

import java.util.List;

public class CommentDetail {
    public String addTime;
    public String avatar;
    public String content;
    public String id;
    public String nickname;
    public List<String> picList0;
}

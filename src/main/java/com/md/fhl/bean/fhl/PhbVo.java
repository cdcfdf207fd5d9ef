/*
 * A plain row holding a user's id, a shown value as text, avatar, nickname and title. userId is a
 * boxed Long and may stay null.
 */
package com.md.fhl.bean.fhl;

public class PhbVo {
    public Long userId;
    public String value;
    public String avatar;
    public String nickName;
    public String userTitle;
}

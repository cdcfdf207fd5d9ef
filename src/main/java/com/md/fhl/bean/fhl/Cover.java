/*
 * Cover image entry with its owner's avatar and nickname.
 */
package com.md.fhl.bean.fhl;

public class Cover {

    /**
     * 头像
     */
    public String avatar;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 图像路径
     */
    public String imgUrl;
}

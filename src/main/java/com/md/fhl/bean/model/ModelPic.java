/*
 * Pairs an integer id with an image URL.
 */
package com.md.fhl.bean.model;

/**
 * 作品的图片
 */
public class ModelPic {

    public int id;
    public String imgUrl;
}

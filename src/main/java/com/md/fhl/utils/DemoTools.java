/*
 * Builds a new list of four fixed remote image address strings on every call, so callers can
 * change it without affecting later calls.
 */
package com.md.fhl.utils;

import java.util.ArrayList;

public class DemoTools {

    public static ArrayList<String> getImgList() {
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add("http://b.hiphotos.baidu.com/image/pic/item/d01373f082025aaf95bdf7e4f8edab64034f1a15.jpg");
        imgList.add("http://g.hiphotos.baidu.com/image/pic/item/6159252dd42a2834da6660c459b5c9ea14cebf39.jpg");
        imgList.add("http://d.hiphotos.baidu.com/image/pic/item/adaf2edda3cc7cd976427f6c3901213fb80e911c.jpg");
        imgList.add("http://g.hiphotos.baidu.com/image/pic/item/b3119313b07eca80131de3e6932397dda1448393.jpg");

        return imgList;
    }

}

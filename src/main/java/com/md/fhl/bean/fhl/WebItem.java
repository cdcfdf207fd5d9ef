/*
 * Pairs a page title with its URL for showing web content.
 */
package com.md.fhl.bean.fhl;

/**
 * Description: 网页数据
 */
public class WebItem {
    public String title;
    public String url;
}

/*
 * Hot search keyword record with the same String fields as DefaultKeyword.
 */
package com.md.fhl.bean.mall;

public class HotKeyword {
    public String id;
    public String keyword;
    public String url;
    public String isHot;
    public String isDefault;
    public String sortOrder;
}

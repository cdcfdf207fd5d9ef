/*
 * Default search keyword record; its flags and sort order are all Strings.
 */
package com.md.fhl.bean.mall;

public class DefaultKeyword {
    public String id;
    public String keyword;
    public String url;
    public String isHot;
    public String isDefault;
    public String sortOrder;
}

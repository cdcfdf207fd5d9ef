/*
 * A titled list of Category entries.
 */
package com.md.fhl.bean.mall;

import java.util.List;

//分类组
public class CategoryGroup {
    public String title;
    public List<Category> list;

}

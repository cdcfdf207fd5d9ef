/*
 * A named group holding a list of GxjdChildItem entries; GxjdGroup holds three of these.
 */
package com.md.fhl.bean.gxjd;

import java.util.List;

public class GxjdParentItem {
    public List<GxjdChildItem> list;
    public String name;
}

/*
 * Bundles one GxjdDetail with a list of GxjdZs and a list of GxjdContent in zwlist.
 */
package com.md.fhl.bean.gxjd;

import java.util.List;

public class GxjdData {
    public GxjdDetail gxjdDetail;
    public List<GxjdZs> list;
    public List<GxjdContent> zwlist;
}

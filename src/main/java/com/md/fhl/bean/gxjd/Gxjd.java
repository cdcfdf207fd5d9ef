/*
 * Bundles a list of GxjdChildItem entries with one Banner held in ad.
 */
package com.md.fhl.bean.gxjd;

import com.md.fhl.bean.Banner;

import java.util.List;

public class Gxjd {
    public List<GxjdChildItem> list;
    public Banner ad;
}

/*
 * Plain data holder for one rule: an id and four strings.
 */
package com.md.fhl.bean.scgl;

public class ShiRule {

    public int id;

   public String strStart;

   public String rule;

   public String tiCai;

   public String liPu;
}

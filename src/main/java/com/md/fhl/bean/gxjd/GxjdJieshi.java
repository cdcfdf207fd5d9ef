/*
 * Plain holder of one record with an id and three text fields: jieshi, qishi and yw.
 */
package com.md.fhl.bean.gxjd;

public class GxjdJieshi {
    public int id;
    public String jieshi;
    public String qishi;
    public String yw;
}

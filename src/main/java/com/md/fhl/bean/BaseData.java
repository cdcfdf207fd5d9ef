/*
 * Paging counts: page, limit, total and pages, kept as plain ints.
 */
package com.md.fhl.bean;

public class BaseData {
    public int page;
    public int limit;
    public int total;
    public int pages;
}

/*
 * Generic page of T items that repeats BaseData's four paging counts instead of extending it.
 */
package com.md.fhl.bean;

import java.util.List;

public class BaseList<T> {
    public int page;
    public int limit;
    public int total;
    public int pages;
    public List<T> list;
}

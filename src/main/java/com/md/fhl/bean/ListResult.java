/*
 * Paged result: inherits the BaseData paging counts and adds a list of T items.
 */
package com.md.fhl.bean;

import java.util.List;

public class ListResult<T> extends BaseData {
    public List<T> list;
}

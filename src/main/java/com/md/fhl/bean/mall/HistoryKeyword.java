/*
 * Wraps one history search keyword.
 */
package com.md.fhl.bean.mall;

public class HistoryKeyword {
    public String keyword;
}

/*
 * Search page data: one default keyword plus history and hot keyword lists.
 */
package com.md.fhl.bean.mall;

import java.util.List;

public class SearchModel {
    public DefaultKeyword defaultKeyword;
    public List<HistoryKeyword> historyKeywordList;
    public List<HotKeyword> hotKeywordList;

}

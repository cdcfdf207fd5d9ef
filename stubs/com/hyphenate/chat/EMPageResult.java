// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): one numbered page.
package com.hyphenate.chat;

import java.util.List;

public class EMPageResult<T> {
    private List<T> data;
    private int pageCount;

    public EMPageResult(List<T> data, int pageCount) {
        this.data = data;
        this.pageCount = pageCount;
    }

    public List<T> getData() {
        return data;
    }

    public int getPageCount() {
        return pageCount;
    }
}

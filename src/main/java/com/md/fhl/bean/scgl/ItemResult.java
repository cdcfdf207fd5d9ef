/*
 * Holds four string results for one item: morePyInfo, pyInfo, pzInfo and yayunInfo. Each can be
 * read and written through its public field or through a matching getter and setter that do
 * nothing else.
 */
package com.md.fhl.bean.scgl;

public class ItemResult {
    public String morePyInfo;

    public String pyInfo;

    public String pzInfo;

    public String yayunInfo;

    public String getMorePyInfo() {
        return morePyInfo;
    }

    public void setMorePyInfo(String morePyInfo) {
        this.morePyInfo = morePyInfo;
    }

    public String getPyInfo() {
        return pyInfo;
    }

    public void setPyInfo(String pyInfo) {
        this.pyInfo = pyInfo;
    }

    public String getPzInfo() {
        return pzInfo;
    }

    public void setPzInfo(String pzInfo) {
        this.pzInfo = pzInfo;
    }

    public String getYayunInfo() {
        return yayunInfo;
    }

    public void setYayunInfo(String yayunInfo) {
        this.yayunInfo = yayunInfo;
    }
}

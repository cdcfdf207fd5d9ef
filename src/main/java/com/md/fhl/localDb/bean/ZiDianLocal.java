/*
 * Serializable record of public fields, with a getter and setter for each: an integer id, seven
 * String fields, netid, refid and the cgResult flag. Because the fields are public, callers can
 * use them directly or through the accessors, and both ways have the same effect.
 */
package com.md.fhl.localDb.bean;

import java.io.Serializable;

public class ZiDianLocal implements Serializable {

    public int id;
    public String zitou;
    public String pinyin;
    public String cy;
    public String cysy;
    public String shiyi;
    public String ytzi;
    public String yanbian;
    /**
     * Defaults to 0 until set, and nothing here compares it with id.
     */
    public int netid;//服务器id
    /**
     * A new object starts as false until setCgResult is called.
     */
    public boolean cgResult;//是否成功

    /**
     * Like netid, this is 0 when unset and is never checked against the other ids.
     */
    public int refid;//关联id

    public int getRefid() {
        return refid;
    }

    public void setRefid(int refid) {
        this.refid = refid;
    }

    public boolean isCgResult() {
        return cgResult;
    }

    public void setCgResult(boolean cgResult) {
        this.cgResult = cgResult;
    }

    public int getNetid() {
        return netid;
    }

    public void setNetid(int netid) {
        this.netid = netid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZitou() {
        return zitou;
    }

    public void setZitou(String zitou) {
        this.zitou = zitou;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCy() {
        return cy;
    }

    public void setCy(String cy) {
        this.cy = cy;
    }

    public String getCysy() {
        return cysy;
    }

    public void setCysy(String cysy) {
        this.cysy = cysy;
    }

    public String getShiyi() {
        return shiyi;
    }

    public void setShiyi(String shiyi) {
        this.shiyi = shiyi;
    }

    public String getYtzi() {
        return ytzi;
    }

    public void setYtzi(String ytzi) {
        this.ytzi = ytzi;
    }

    public String getYanbian() {
        return yanbian;
    }

    public void setYanbian(String yanbian) {
        this.yanbian = yanbian;
    }


}

/*
 * Holds one address with getters and setters over public fields. It can be built empty or from the
 * current row of an Android Cursor whose columns are read by name. getDetail joins the region
 * parts into multi-line text. The public fields and the setters reach the same state, so either
 * path may be used.
 */
package com.md.fhl.bean.mall;

import android.database.Cursor;

public class AddrItem {
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Joins province, city, county and addressDetail with newlines, skipping each null part; only
     * parts after the first get a leading newline, so a null province with a non-null city yields
     * text that starts with a newline. Example: province A, city null, county C, detail D gives
     * "A\nC\nD".
     */
    public String getDetail(){
        return (province==null?"":province)
                + (city==null?"":"\n"+city)
                + (county==null?"":"\n"+county)
                + (addressDetail==null?"":"\n"+addressDetail);
    }

    public String name;
    public String province;
    public String city;
    public String county;
    public String addressDetail;
    public String tel;
    public String addTime;
    public String updateTime;
    public int id;
    public int userId;
    public boolean isDefault;
    public boolean deleted;

    public AddrItem() {

    }

    /**
     * Reads the row the cursor currently points at, so the caller must move it to a valid row
     * first; each column is looked up by its exact name. The deleted flag is not read here and
     * stays false.
     */
    public AddrItem(Cursor item) {
        setId(item.getInt(item.getColumnIndex("addr_id")));
        setUserId(item.getInt(item.getColumnIndex("addr_user_id")));
        setName(item.getString(item.getColumnIndex("addr_name")));
        setProvince(item.getString(item.getColumnIndex("addr_province")));
        setCity(item.getString(item.getColumnIndex("addr_city")));
        setCounty(item.getString(item.getColumnIndex("addr_county")));
        setAddressDetail(item.getString(item.getColumnIndex("addr_detail")));
        setTel(item.getString(item.getColumnIndex("mobile")));

        setAddTime(item.getString(item.getColumnIndex("addTime")));
        setUpdateTime(item.getString(item.getColumnIndex("updateTime")));
        // Only the exact string "true" sets the default flag; null, "1", "TRUE" or any other text
        // gives false.
        String isDefault = item.getString(item.getColumnIndex("isDefault"));
        if (isDefault!=null && isDefault.equals("true")){
            setDefault(true);
        }else {
            setDefault(false);
        }
    }
}

/*
 * Area record with id, name, picture URL and an int code, on top of BaseData.
 */
package com.md.fhl.bean.mall;

import com.md.fhl.bean.BaseData;

public class AreaInfo extends BaseData {
    public int id;
    public String name;
    public String picUrl;
    public int code;
}

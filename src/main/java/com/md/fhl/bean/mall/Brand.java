/*
 * Serializable brand record; floorPrice and sortOrder are held as strings rather than numbers.
 */
package com.md.fhl.bean.mall;

import java.io.Serializable;

public class Brand implements Serializable {
    public boolean deleted;
    public String desc;
    public String floorPrice; //最低价
    public int id;
    public String name;
    public String picUrl;
    public String sortOrder;
}

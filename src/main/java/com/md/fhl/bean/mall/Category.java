/*
 * Category record with id, pid, int sort order and text fields, with level kept as a String;
 * AreaGoodsItem copies its picUrl and name.
 */
package com.md.fhl.bean.mall;

public class Category {
        public String addTime;
        public String desc;
        public String iconUrl;
        public int id;
        public String keywords;
        public String level;
        public String name;
        public String picUrl;
        public int sortOrder;
        public String updateTime;
        public int pid;


}

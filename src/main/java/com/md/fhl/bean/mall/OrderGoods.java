/*
 * One goods line of an order summary with quantity and float price.
 */
package com.md.fhl.bean.mall;

public class OrderGoods {

        public String goodsName;
        public int id;
        public int number;
        public String picUrl;
        public float price;

}

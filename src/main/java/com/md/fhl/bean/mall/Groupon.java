package com.md.fhl.bean.mall;

//团购信息
public class Groupon {

}

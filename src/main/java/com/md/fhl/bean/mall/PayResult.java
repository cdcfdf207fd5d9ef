/*
 * Payment parameters, all Strings: app, partner and prepay ids, nonce, timestamp, sign, wx_package
 * and ali.
 */
package com.md.fhl.bean.mall;

public class PayResult {
   public String appid;
   public String wx_package;
   public String noncestr;
   public String timestamp;
   public String sign;
   public String partnerid;
   public String prepayid;
   public String ali;

}

/*
 * Plain holder of public payment-reply fields, all strings except the int pay_flag; it carries no
 * logic or validation.
 */
package com.md.fhl.wxapi;

public class PayInfo {

    public String appid;
    public String return_code;
    public String mch_id;
    public String sign;
    public String return_msg;
    public String result_code;
    public String prepay_id;
    public String trade_type;
    public String nonce_str;
    public String timestamp;
    public String notify_url;
    public int pay_flag;
    public String pay_message;
}

/*
 * Gson holder for pay parameters; the JSON key package maps to pg, since package is reserved in
 * Java.
 */
package com.md.fhl.wxapi;

import com.google.gson.annotations.SerializedName;

public class WxPay {

    public String appid;
    public String sign;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String partnerid;
    @SerializedName("package")
    public String pg;
}

/*
 * Plain record of a user's VIP id, name, level and end time, all nullable.
 */
package com.md.fhl.bean.vip;

public class VipVo {

    public Integer vipId;
    public String vipName;
    public Short vipLevel;
    public String endTime;

}

/*
 * Plain data holder for one gift history record, pairing the sending UserVo with gift id, name,
 * image and count; wrapper types let any numeric field be null.
 */
package com.md.fhl.bean.gift;

import com.md.fhl.bean.user.UserVo;

public class GiftHistoryVo {
    public String addTime;
    public UserVo fromUser;
    public Integer giftId;
    public String giftName;
    public Long id;
    public String imgUrl;
    public Long toUserId;
    public Integer value;
    public Long valueId;
    public Integer count;
    public Integer groupId;
}

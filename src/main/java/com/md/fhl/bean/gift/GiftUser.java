/*
 * Groups a list of GiftVo entries under one sender's id, name and head image.
 */
package com.md.fhl.bean.gift;

import java.util.List;

public class GiftUser {
    public List<GiftVo> giftList;
    public String sendUserHeadImg;
    public long sendUserId;
    public String sendUserName;
}

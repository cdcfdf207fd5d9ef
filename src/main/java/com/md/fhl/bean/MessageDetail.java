/*
 * Detailed message whose ids are boxed Longs that may be null, unlike Message's primitives, with a
 * UserVo sender and a SwczGroup.
 */
package com.md.fhl.bean;

import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.user.UserVo;

public class MessageDetail {

    public Long messageId;
    public String addTime;
    public int msgType;
    public String content;
    public UserVo userFrom;
    public Long zuopinId;
    public Long valueId;
    public SwczGroup shiciGroup;
    public int stId;
    public int groupId;

}

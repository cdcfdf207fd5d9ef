package com.md.fhl.bean.user;

/**
 * Title attached to a user; id and rank are boxed and may be null.
 */
public class UserTitleVo {

    public Integer id;
    public Integer rank;//职级ID
    public String name;//称谓

}

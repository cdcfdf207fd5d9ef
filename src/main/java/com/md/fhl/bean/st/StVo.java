/*
 * Minimal group reference: id, name, logo and creator user id, all nullable.
 */
package com.md.fhl.bean.st;

public class StVo {

    public Long createrUserId;
    public String groupName;

    public String groupLogo;
    public Integer id;
}

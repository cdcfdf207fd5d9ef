/*
 * Plain user record; boxed number types let every numeric field be null.
 */
package com.md.fhl.bean.old;

public class OldUser {
    public Long id;
    public Long userid;
    public String loginname;
    public String nickname;
    public String chengweiName;
    public Integer sex;
    public Long fhd;
    public Integer level;
    public Long jingyan;
    public String avatar;
}

/*
 * Plain record of a user's personal and address details, all held as strings, including the
 * birthday.
 */
package com.md.fhl.bean.user;

public class UserDetailVo {

    public Long id;
    public Long userId;
    public String realName;
    public String birthday;
    public String signature;
    public String tel;
    public String province;
    public String city;
    public String county;
    public String address;

}

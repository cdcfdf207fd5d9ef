/*
 * UserVo with one extra public field, letter, and no logic of its own.
 */
package com.md.fhl.hx.bean;

import com.md.fhl.bean.user.UserVo;

public class Contact extends UserVo{
    public String letter;
}

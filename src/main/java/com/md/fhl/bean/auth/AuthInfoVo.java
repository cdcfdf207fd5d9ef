/*
 * Pairs an AuthVo with its AuthDes texts in one object; either may be null.
 */
package com.md.fhl.bean.auth;

public class AuthInfoVo {
	public AuthVo authVo;
	public AuthDes authDes;

}

/*
 * Plain holder of three description strings and a url, each null until assigned.
 */
package com.md.fhl.bean.auth;

public class AuthDes {
	/**
	 * 描述
	 */
	public String des2=null;
	public String des5=null;
	public String des8=null;

	public String url=null;

}

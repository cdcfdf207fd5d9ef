/*
 * Holds a user's verification record and answers two questions about it: whether the paid amount
 * is one of the fixed fees, and whether verification is complete according to AuthConstants.
 */
package com.md.fhl.bean.auth;

import unnamed.AuthConstants;

/**
 * 认证信息
 */
public class AuthVo  {

	public int authValue;

	public double payMoney;
	public long id;

	public long userId;
	public String orderId;
	public String idCardNo ;

	/**
	 * 认证等级
	 */
	public byte authLevel;

	/**
	 * 身份证认证状态
	 */
	public byte idCardStatus;

	/**
	 * 姓名
	 */
	public String uName;

	public boolean isAuthFee(){
		// Exact double comparison: 2.0, 5.0 and 8.0 match, 2.01 does not.
		if (payMoney == 2 || payMoney == 5 || payMoney == 8) {
			return true;
		}
		return false;
	}

	public boolean isAuthed() {
		// The level check comes first, so a no-auth level returns false even when idCardStatus
		// equals authedStatus.
		if (authLevel == AuthConstants.noAuthLevel) {
			return false;
		}else if(idCardStatus == AuthConstants.authedStatus){
			return true;
		}
		return false;
	}

}

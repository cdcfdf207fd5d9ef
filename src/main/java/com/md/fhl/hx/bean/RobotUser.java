/*
 * EaseUser whose username is lowercased before reaching the superclass; a null name throws.
 */
package com.md.fhl.hx.bean;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

	public RobotUser(String username) {
		super(username.toLowerCase());
	}
}

/*
 * Treats a call within 2000 ms of the last accepted one as a repeat; only accepted calls update
 * the shared static time, so rejected taps don't extend the window.
 */
package com.md.fhl.tools;

/** 说明：防重复点击
 */
public class ClickTools {

	public static long lastClickTime;

	public static boolean isDoubleClick() {
		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime;
		if (timeD < 2000) {//间隔小于2秒为重复点击
			return true;
		}
		lastClickTime = System.currentTimeMillis();
		return false;
	}
}

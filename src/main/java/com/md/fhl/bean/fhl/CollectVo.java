/*
 * Carries a message and a canceled flag returned for a collect request.
 */
package com.md.fhl.bean.fhl;

/**
 * 收藏
 */
public class CollectVo {
	public String msg;
	public boolean canceled;

}

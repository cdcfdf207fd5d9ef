/*
 * One comment on a work, linked to the work by zuopinId and to the comment it answers by parentId,
 * with names and avatars for both sides.
 */
package com.md.fhl.bean.fhl;

public class Comment {
	
	/**
	 * 作品ID
	 */
	public long zuopinId;
	/**
	 * 评论ID
	 */
	public long id;
	/**
	 * 评论人
	 */
	public long userId;
	
	/**
	 *  内容
	 */
	public String content;
	
	
	/**
	 * 父评论的ID
	 */
	public long parentId;
	
	public String nickname;
	
	public String parentNickname;

	/**
	 * 添加时间
	 */
	public String addTime;

	/**
	 * 更新时间
	 */
	public String updateTime;
	
	
	public String avatar;
	
	/**
	 * 父评论的头像
	 */
	public String parentAvatar;
	
	/**
	 * 是否专家
	 */
	public boolean isExpert;
	
	
	/**
	 * canDel is false unless it is set otherwise.
	 */
	public boolean canDel=false;

}

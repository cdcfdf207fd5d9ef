/*
 * Serializable profile of a user's game role, gathering level, title, identity, images, salary
 * flag, challenge progress, gender code and points as public fields with no behavior. LevelDes
 * starts with a capital letter, unlike the other fields, and any name-based lookup must use that
 * exact spelling.
 */
package com.md.fhl.bean.fhl;

import java.io.Serializable;

public class GameRole implements Serializable {
	 /**
     * 会员等级
     */
	public int level;
   public String LevelDes;
   /**
    * 称谓编号
    */
	public int chengweiBh;
	/**
	 * 称谓名称
	 */
   public String chengweiName;

	/**
	 * 用户ID
	 */
	public long userId;
	/**
	 * 用户昵称
	 */
	public String nickname;
	/**
	 * 游戏角色名称
	 */
	public String gameName;
	/**
	 * 游戏编号
	 */
	public String gameBh;

	/**
	 * 头像
	 */
	public String txImg;

	/**
	 * 选像图像
	 */
	public String xxImg;

	/**
	 * 今天是否已领取俸禄
	 */

	public boolean todayTakenSalary;
	
	
	
	/**
	 * 作品数量
	 */
	public int shiciCount;

	/**
	 * 悬赏汇首当前挑战的关卡
	 */
	public int hzcgPass;

	/**
	 * 悬赏汇首上次挑战成功获得的银两
	 */
	public int lastHzcgRich;

	public double richPercent;
	/**
	 * 关卡名称
	 */
	public String passName;
	/**
	 * 男0女1
	 */
	public int gameSex;

	/**
	 * 积分
	 */
	public long fhdCount;

	/**
	 * 图像路径
	 */
	public String coverImg;

}

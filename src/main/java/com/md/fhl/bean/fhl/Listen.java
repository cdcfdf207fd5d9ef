package com.md.fhl.bean.fhl;

import java.io.Serializable;

/**
 * isLock and showText are booleans here, while GroupChild stores showText as an int.
 */
public class Listen implements Serializable {
	 /**
	 * id
	 */
	public int id;
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 作者
	 */
	public String zuozhe;
	/**
	 * 朝代
	 */
	public String chaodai;
	
	/**
	 * 分组
	 */
	public int typeBh;
	/**
	 * 排序编号
	 */
	public int bh;
	
	
	/**
	 * 是否免费
	 */
	public boolean isFree;
	/**
	 * 播放次数
	 */
	public int playCount;
	/**
	 * 播放的地址
	 */
	public String playUrl;
	
	
    /**
     * 锁定
     */
    public boolean isLock;
    
    
    /**
     * 是否显示文字
     */
    public boolean showText;

    
	
}

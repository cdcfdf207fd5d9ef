/*
 * Serializable group child entry with display flags, lock state, group link, category, image, the
 * int values xianJia and yuanJia, and a zip url.
 */
package com.md.fhl.bean.fhl;

import java.io.Serializable;

public class GroupChild implements Serializable {

	public int id;
	
	//是否显示文字
	public int showText;
	
	/**
	 * 是否显示
	 */
	public int isShow;
	
	
	public String name;

	/**
	 * 是否锁定
	 */
	public boolean isLock;
	
	
	/**
	 * 分组编号
	 */
	public int groupId;
	/**
	 * 分组名称
	 */
	public String groupName;
	
	
	
	/**
	 * 类别（0 经典 1古文）
	 */
	public int typeBh;
	
	
	 /**
     * 分组图片
     */
    public String img;
	
	
	 public int xianJia;
	 
	 
	
    public int yuanJia;
	
	public String zipUrl;
}

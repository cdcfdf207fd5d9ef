/*
 * Serializable detail of one character: its ZiVo, every reading in pinyinList, and its new and old
 * rhyme groups as two YunPz values.
 */
package com.md.fhl.bean.fhl;

import java.io.Serializable;
import java.util.List;

public class HzDetail implements Serializable{

	/**
	 * 字
	 */
	public ZiVo zi;
	
	/**
	 * 读音集合
	 */
	public List<String> pinyinList;
	
	/**
	 * 新韵部 
	 */
	public YunPz newYun;
	
	
	/**
	 * 旧韵部 
	 */
	public YunPz oldYun;
}

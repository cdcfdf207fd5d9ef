/*
 * Pairs a thumbnail url with a large image url, both serializable strings.
 */
package com.md.fhl.bean.fhl;

import java.io.Serializable;

public class ImageBean implements Serializable{
	
	/**
	 * 缩略图
	 */
	public String scalImg;
	
	/**
	 * 大图
	 */
	public String bigImg;
}

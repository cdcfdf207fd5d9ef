package com.gallafen.playview.bean;

/**
 * Common视频播放数据源
 * 
 */
public class VideoParam {
	/**
	 * 播放地址
	 */
	public String url;
	
	/**
	 * 标题
	 */
	public String title;

	/**
	 * 当前播放的时刻
	 */
	public int msec;
}

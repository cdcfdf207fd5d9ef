/*
 * Plain data holder for a video: id, title, duration, size and file path.
 */
package com.md.fhl.hx.bean;

public class VideoEntity {

	public int ID;
	public String title;
	public int duration;
	public int size;
	public String filePath;

}

/*
 * Describes a downloadable database; version_code 100, version_name and groupId 100 are defaults
 * until real values are assigned, while url and dbName start null.
 */
package com.md.fhl.bean.fhl;

public class DbInfo {
	/**
	 * 版本号 
	 */
	public int version_code=100;
	/**
	 * 版本名称 
	 */
	public String version_name="db_v_1.0.0";
	/**
	 * 数据库下载地址 
	 */
	public String url=null;
	/**
	 * 组别 
	 */
	public int groupId=100;
	public String description;

	/**
	 * 数据库名称 
	 */
	public String dbName=null;
}

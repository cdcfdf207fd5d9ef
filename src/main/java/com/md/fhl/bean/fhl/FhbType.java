/*
 * Named category with an id.
 */
package com.md.fhl.bean.fhl;

public class FhbType {
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 类别ID
	 */
	public int id;
}

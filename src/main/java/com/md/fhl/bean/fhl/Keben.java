/*
 * Filter option that adds a parent string to the id, text and sort inherited from BaseShaixuan.
 */
package com.md.fhl.bean.fhl;

public class Keben  extends BaseShaixuan {
	
	
	public Keben() {
	}
	
	public String parent;

}

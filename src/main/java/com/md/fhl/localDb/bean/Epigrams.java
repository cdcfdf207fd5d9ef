/*
 * Serializable record of public fields: two ints and three Strings.
 */
package com.md.fhl.localDb.bean;

import java.io.Serializable;

public class Epigrams implements Serializable {
	public int id;
	public int bh;
	public String timu;
	public String zuozhe;
	public String shiju;

}

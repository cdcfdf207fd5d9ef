/*
 * Serializable record of one ci pattern entry, held as strings plus an int id, so it can pass
 * whole through Java serialization.
 */
package com.md.fhl.bean.fhl;

import java.io.Serializable;

public class CiPu implements Serializable {
	/**
	 * 词牌
	 */
	public String ciPai;
	/**
	 * 词谱
	 */
	public String ciPu;
	/**
	 * 词格
	 */
	public String ciGe;
	public String liPu;
	/**
	 * 韵格
	 */
	public String yunGe;
	/**
	 * 词谱规则
	 */
	public String cpRule;

	public String fenLei;

	public String pinYin;

	public String cpDes;

	public int id;
}

/*
 * Network-side form of Cankao, holding raw ShiciBase entries that the Cankao constructor converts
 * to Fhl; fhlList starts as an empty list, not null.
 */
package com.md.fhl.bean.fhl;

import java.util.ArrayList;

public class CankaoHttp {
	/**
	 * 用户输入
	 */
	public String userSpeak;
	
	/**
	 * 落款
	 */
	public String lp;


	/**
	 * 
	 * fhlList
	 */
	public ArrayList<ShiciBase> fhlList=new ArrayList<ShiciBase>();
	
    /**
     * 集句
     */
    public String subShiju=null;
    public String subShiju2=null;
	public String kw=null;
}

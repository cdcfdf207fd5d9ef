/*
 * Reference answer model built from the network form CankaoHttp; the copy constructor takes its
 * text fields as they are and turns each ShiciBase in fhlList into an Fhl.
 */
package com.md.fhl.bean.fhl;

import java.util.ArrayList;
import java.util.List;

public class Cankao {
	
	
	
	public Cankao() {
		
	}
	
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
	public List<Fhl> fhlList=new ArrayList<Fhl>();
	
    /**
     * 集句
     */
    public String subShiju=null;
    public String subShiju2=null;

	public String kw=null;
    
	public Cankao(CankaoHttp h) {
		userSpeak=h.userSpeak;
		lp=h.lp;
		subShiju=h.subShiju;
		subShiju2=h.subShiju2;
		kw=h.kw;
		// h.fhlList must not be null; CankaoHttp starts it as an empty list, and an empty list
		// leaves fhlList here empty.
		for (int i = 0; i < h.fhlList.size(); i++) {
			ShiciBase shiciBase = h.fhlList.get(i);
			Fhl fhl=new Fhl(shiciBase);
			fhlList.add(fhl);
		}
	}
}

package com.md.fhl.bean.fhl;

/**
 * 古诗文数据库和小学初中高中古诗分组的名称和ID
 *
 */
public class GroupInfo {
	
	
	/**
	 * Holds only a name and an id; this constructor sets nothing.
	 */
	public GroupInfo() {
		
	}
	
	public String name;
	
    public int id;
    
}
